package com.callavex.http.service;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：智能门锁的网络请求
 */
public interface DHBlelockService {

    /**
     * 共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/share")
    Observable<JsonObject> lockShare(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid, @Field("fshareusername") String fshareusername, @Field("fdevice") String fdevice);

    /**
     * 获取共享智锁列表
     */
    @FormUrlEncoded
    @POST("/lock/shareList")
    Observable<JsonObject> getlockShareList(@Field("flockid") String flockid, @Field("findex") Integer findex, @Field("fpagesize") Integer fpagesize);

    /**
     * 停止共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/stopShare")
    Observable<DHBaseResult> stopLockShare(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid, @Field("fuserid") String fuserid, @Field("fdevice") String fdevice);

    /**
     * 停止全部共享智锁
     */
    @FormUrlEncoded
    @POST("/lock/stopAllShare")
    Observable<JsonObject> StopLockAllShare(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid, @Field("fuserid") String fuserid);

    /**
     * 绑定智锁
     */
    @FormUrlEncoded
    @POST("/lock/bind")
    Observable<JsonObject> bindLock(@Field("fsessionid") String fsessionid, @Field("fhwmodel") Integer fhwmodel, @Field("fhwsn") String fhwsn, @Field("fhwversion") Integer fhwversion, @Field("flockname") String flockname);

    /**
     * 确认锁绑定
     */
    @FormUrlEncoded
    @POST("/lock/confirmBind")
    Observable<JsonObject> confirmLockBind(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid);

    /**
     * 解除锁绑定
     */
    @FormUrlEncoded
    @POST("/lock/unbind")
    Observable<DHBaseResult> unbindLock(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid);

    /**
     * 重设锁属性
     */
    @FormUrlEncoded
    @POST("/lock/setAttr")
    Observable<DHBaseResult> rsetLockAttr(@Field("fsessionid") String fsessionid, @Field("flockid") String flockid, @Field("ftype") Integer ftype, @Field("flockname") String flockname);

    /**
     * 获取锁属性
     */
    @FormUrlEncoded
    @POST("/lock/getAttr")
    Observable<JsonObject> getLockAttr(@Field("flockid") String flockid);

    /**
     * 读取锁管理员ID
     */
    @FormUrlEncoded
    @POST("/lock/getManageId")
    Observable<JsonObject> getLockManageID(@Field("flockid") String flockid);

    /**
     * 获取口令通行证
     */
    @FormUrlEncoded
    @POST("/lock/dynaCip")
    Observable<JsonObject> getLockDynaCip(@Field("flockid") String flockid, @Field("ftype") Integer ftype);

    /**
     * 使用口令通行证
     */
    @FormUrlEncoded
    @POST("/lock/confirmDynaCip")
    Observable<JsonObject> confirmLockDynaCip(@Field("fpac") String fpac);

    /**
     * 创建数字密码
     */
    @FormUrlEncoded
    @POST("/lock/numcip/create")
    Observable<JsonObject> createNumcip(@Field("fpac") String fpac, @Field("ftype") int ftype);

    /**
     * 获取门锁数字密码列表
     */
    @FormUrlEncoded
    @POST("/lock/numcip/list")
    Observable<JsonObject> getLockNumcipList(@Field("fpac") String fpac, @Field("findex") Integer findex, @Field("fpagesize") Integer fpagesize);

    /**
     * 删除数字密码
     */
    @FormUrlEncoded
    @POST("/lock/numcip/delete")
    Observable<JsonObject> deleteLockNumcip(@Field("fpac") String fpac, @Field("fpid") String fpid);

    /**
     * 上传智锁记录
     */
    @FormUrlEncoded
    @POST("/lock/record/upload")
    Observable<DHBaseResult> uploadLockRecord(@Field("flockid") String flockid, @Field("fdata") String fdata);

    /**
     * 获取门锁记录列表
     */
    @FormUrlEncoded
    @POST("/lock/record/list")
    Observable<JsonObject> getLockRecordList(@Field("flockid") String flockid, @Field("fuserid") String fuserid, @Field("fstarttime") String fstarttime, @Field("findex") Integer findex, @Field("fpagesize") Integer fpagesize);

    /**
     * 扫描智锁二维码查询管理员
     */
    @FormUrlEncoded
    @POST("/lock/findOwner")
    Observable<JsonObject> findOwner(@Field("flockid") String flockid);

    /**
     * 获取授权码
     */
    @FormUrlEncoded
    @POST("/lock/authcode")
    Observable<JsonObject> authcode(@Field("flockid") String flockid);

    /**
     * 扫描二维码绑定
     */
    @FormUrlEncoded
    @POST("/lock/bindByQrcode")
    Observable<DHBaseResult> bindByQrcode(@Field("fsessionid") String fsessionid, @Field("fqrcode") String fqrcode);
}
