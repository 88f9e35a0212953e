/*
 * Wraps one greenDAO DAO so each typed service gets insert, update, delete, refresh, raw "where"
 * queries, count and a query builder. Every method hands its work straight to the DAO given at
 * construction, so keys, the identity cache and exceptions all behave as that DAO defines them.
 * The list and varargs forms use the DAO's InTx calls, which run the whole batch in one
 * transaction.
 */
package com.peldelia.doorbell.greendao.service;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Table operations shared by the typed services: T is the entity, K its key.
 */
public class BaseService<T, K> {

    /**
     * Set once by the constructor. Subclasses can use it for queries not offered here.
     */
    protected AbstractDao<T, K> mDao;

    @SuppressWarnings("unchecked")
    public BaseService(AbstractDao dao) {
        // The raw DAO is taken as AbstractDao<T, K> without a check. A DAO for another entity is
        // not caught here and fails later, at the first call that hands it a T.
        mDao = dao;
    }

    /** 插入一条记录 */
    public void save(T item) {
        mDao.insert(item);
    }

    /** 批量插入（一个事务） */
    public void save(List<T> items) {
        mDao.insertInTx(items);
    }

    public void update(T item) {
        mDao.update(item);
    }

    /** 批量更新（一个事务），不传参数时不更新任何记录 */
    @SafeVarargs
    public final void update(T... items) {
        mDao.updateInTx(items);
    }

    public void update(List<T> items) {
        mDao.updateInTx(items);
    }

    public void delete(T item) {
        mDao.delete(item);
    }

    public void delete(List<T> items) {
        mDao.deleteInTx(items);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    /** 从数据库重新读取该对象的字段 */
    public void refresh(T item) {
        mDao.refresh(item);
    }

    /**
     * @param where  以 "where" 开始的SQL条件，值用 ? 占位
     * @param params 依次替换 ? 的值
     */
    public List<T> query(String where, String... params) {
        // Each ? is bound as an argument in order, so the values are not pasted into the SQL text.
        return mDao.queryRaw(where, params);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public long count() {
        return mDao.count();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
