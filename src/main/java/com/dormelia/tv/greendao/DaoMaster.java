/*
 * Defines the schema, version 1 with one table, and the helpers that open it. OpenHelper passes
 * SCHEMA_VERSION to SQLiteOpenHelper, which calls onCreate for a new database and onUpgrade when
 * the stored version is lower. DevOpenHelper answers an upgrade by dropping and recreating the
 * table. A DaoMaster wraps an open database and registers ReadStateBeanDao so its config lands in
 * daoConfigMap, and each newSession builds a DaoSession from that map.
 */
package com.dormelia.tv.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper drop and rebuild tb_read_state on the next open, so
     * stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    //创建表
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ReadStateBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    //删除表
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ReadStateBeanDao.dropTable(db, ifExists);
    }

    //创建帮助器，首次创建数据库时建表
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives a plain CREATE TABLE, which suits this path because onCreate runs only
            // for a new database.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    // 开发人员使用
    //重载onUpgrade函数，这里只是删除了表，正式项目中要用ALTER。
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ifExists is true below, so the drop does not fail when the table is absent.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            //删除表
            dropAllTables(db, true);
            //再创建
            onCreate(db);
        }
    }

    //构造函数，将ReadStateBeanDao注册到这个
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Must happen before newSession, because DaoSession looks this class up in daoConfigMap.
        registerDaoClass(ReadStateBeanDao.class);
    }

    //这个方法当然是创建Session的
    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
