/*
 * Migrates a greenDAO schema in place. For each given DAO whose table exists, it copies the rows
 * into a temporary table, then drops and recreates every DaoMaster table, then inserts back the
 * columns that the new schema shares with the old one. The steps must run in this order within one
 * upgrade, because the temporary copies are the only place the old rows survive the drop.
 */
package com.peldelia.doorbell.greendao.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.peldelia.doorbell.greendao.DaoMaster;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：先把每张表的数据复制到临时表，重建所有表，再把新旧表都有的列的数据复制回来。
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    /**
     * Added to a table name to name its copy: a table NOTE is copied to NOTE_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        // Drops every DaoMaster table, not only those in daoClasses, so a table left out of the
        // call comes back empty.
        DaoMaster.dropAllTables(db, true);
        // ifNotExists is false because the tables were just dropped.
        DaoMaster.createAllTables(db, false);
        restoreData(db, daoClasses);
    }

    @SafeVarargs
    private final void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            // A table missing from the old schema gets no copy. restoreData then skips it and its
            // new table stays empty.
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            // Removes a leftover copy with the same name first, since CREATE TABLE fails on a name
            // that already exists.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            // The TEMPORARY copy lasts only for this connection and keeps the old column names,
            // which getColumns reads back later.
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    @SafeVarargs
    private final void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            // The old schema's column names come from the copy, because the real table already has
            // the new layout.
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Loops over the new schema's columns. An old column with no matching property is not
            // copied, and a new non-primitive column is left out so it stays NULL or takes its
            // default.
            for (int i = 0; i < daoConfig.properties.length; i++) {
                String columnName = daoConfig.properties[i].columnName;
                // Example: old columns _id and NAME; new ones _id, NAME, AGE (int) and NOTE
                // (String). This gives columns _id,NAME,AGE and values _id,NAME,0, and NOTE stays
                // NULL.
                if (oldColumns.contains(columnName)) {
                    columns.add("\"" + columnName + "\"");
                    values.add("\"" + columnName + "\"");
                } else if (daoConfig.properties[i].type.isPrimitive()) {
                    // A new primitive column is NOT NULL, so old rows get 0 for it.
                    columns.add("\"" + columnName + "\"");
                    values.add("0");
                }
            }
            // With no shared column the INSERT would have an empty column list and be invalid SQL,
            // so it is skipped.
            if (!columns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + TextUtils.join(",", columns) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + tempTableName + "\"");
            }
            // The copy is dropped even when nothing was inserted, so a later migrate does not find
            // a stale copy at the check above.
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            LogUtils.i(TAG, "restored " + tableName + " columns " + columns);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        // Temporary tables are listed in sqlite_temp_master, the others in sqlite_master.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM (SELECT name FROM sqlite_master WHERE type='table' AND name=?"
                + " UNION ALL SELECT name FROM sqlite_temp_master WHERE type='table' AND name=?)", new String[]{tableName, tableName});
        try {
            // COUNT over both lists, so a table in either schema counts. It is 0 only when neither
            // list holds the name.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        // LIMIT 0 returns no rows, but the cursor still carries the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                columns.add(name);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
