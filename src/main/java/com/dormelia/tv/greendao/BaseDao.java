/*
 * Opens one writable SQLite database through the greenDAO DevOpenHelper and hands out its
 * ReadStateBeanDao from a process-wide singleton. getInstance builds the instance on the first
 * call with that call's Context, and later calls return it and ignore their Context. The
 * constructor opens the database, wraps it in a DaoMaster and starts one session, which
 * getReadStateDao then serves.
 */
package com.dormelia.tv.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
    private String dbName = "xywy.db";
    private static BaseDao instance;
    private SQLiteDatabase database;
    /**
     * Static, so one master and one session, with its identity cache, are shared by every caller.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;


    private BaseDao(Context context) {
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        if (database == null) {
            // Opening here creates the file or runs onCreate or onUpgrade when needed.
            database = openHelper.getWritableDatabase();
        }
        if (daoMaster == null) {
            daoMaster = new DaoMaster(database);
        }
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
    }

    public static synchronized BaseDao getInstance(Context context) {
        if (instance == null) {
            instance = new BaseDao(context);
        }
        return instance;
    }

    public ReadStateBeanDao getReadStateDao() {
        return daoSession.getReadStateBeanDao();
    }

}
