/*
 * Stores and reads the reading-history table through MMDBHelper, keeping at most one row per
 * works_id, while insertReadHistory keeps the table at 60 rows or fewer. insertReadHistory is the
 * entry point for recording a visit: it checks for an existing row, trims the oldest row when the
 * table is full, and then inserts or updates. The query and write methods each open their own
 * database handle and close it in finally, so no connection is held between calls, and each row
 * write runs inside its own transaction. Caught exceptions are logged and turned into false, zero
 * or null results.
 */
package com.dormelia.tv.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dormelia.tv.db.MMDBHelper;
import com.dormelia.tv.db.entity.ReadHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw subclass of BaseDao, so the overridden methods use Object; each instance owns one
 * MMDBHelper.
 */
public class ReadHistoryDao extends BaseDao {
    private Context context;
    private MMDBHelper dbHelper;
    private static final String TAG = "ReadHistoryDao";

    public ReadHistoryDao(Context context) {
        this.context = context;
        dbHelper = new MMDBHelper(context);
        // Makes sure the table exists before any other call. isExistTable also returns false on
        // error, and in that case the if-not-exists statement in createTable still does no harm.
        if (!isExistTable(getTableName())) {
            createTable();
        }
    }

    @Override
    public boolean isDataExist() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String[] projection = new String[]{"COUNT(_id)"};
            cursor = db.query(getTableName(), projection, null, null, null, null, null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /*
     * insert
     */
    public void insertReadHistory(ReadHistoryEntity readHistoryEntity) {
        // A new works_id may first trigger trimming and then gets a fresh row, while a known one
        // is overwritten in place so that its _id stays the same.
        if (!query(readHistoryEntity.getWorksId())) {
            int len = getReadHistoryCount();
            // Example: with 60 rows, the oldest is deleted, leaving 59, and the insert brings the
            // count back to 60. The count, the delete and the insert each run on a separate handle
            // and transaction.
            if (len >= 60) {
                //如果超过60个记录，删除最早的纪录
                deleteoldReadHistory();
            }
            insertData(readHistoryEntity);
        } else {
            update(readHistoryEntity);
        }
    }

    /*
     * insert one readhistory
     */
    @Override
    public boolean insertData(Object obj) {
        // The raw BaseDao makes the parameter an Object, so it is cast here. A wrong type throws
        // ClassCastException before the try and is therefore not caught.
        ReadHistoryEntity readHis = (ReadHistoryEntity) obj;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(MMDBHelper.author_name, readHis.getAuthorName());
            cv.put(MMDBHelper.comic_id, readHis.getComicId());
            cv.put(MMDBHelper.comic_name, readHis.getComicName());
            cv.put(MMDBHelper.words_num, readHis.getWordNum());
            cv.put(MMDBHelper.works_id, readHis.getWorksId());
            cv.put(MMDBHelper.works_imgurl, readHis.getWorksImgUrl());
            cv.put(MMDBHelper.works_name, readHis.getWorksName());
            cv.put(MMDBHelper.time, readHis.getTime());
            // Because of the UNIQUE constraint, this raises SQLiteConstraintException when
            // works_id already exists; that exception is caught below and the method returns
            // false.
            db.insertOrThrow(getTableName(), null, cv);
            db.setTransactionSuccessful();
            return true;
        } catch (SQLiteConstraintException se) {
            Log.e(TAG, "主键重复");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls the insert back,
            // so a failed insert leaves no partial row.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return false;
    }

    /*
     * play,update
     */
    public boolean update(ReadHistoryEntity rh) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(MMDBHelper.author_name, rh.getAuthorName());
            cv.put(MMDBHelper.comic_id, rh.getComicId());
            cv.put(MMDBHelper.comic_name, rh.getComicName());
            cv.put(MMDBHelper.words_num, rh.getWordNum());
            cv.put(MMDBHelper.works_id, rh.getWorksId());
            cv.put(MMDBHelper.works_imgurl, rh.getWorksImgUrl());
            cv.put(MMDBHelper.works_name, rh.getWorksName());
            cv.put(MMDBHelper.time, rh.getTime());
            // Matches on works_id and rewrites every column except _id, writing works_id back with
            // the same value. The returned row count is not checked, so true is returned even when
            // no row matched.
            db.update(getTableName(), cv, MMDBHelper.works_id + " = ?", new String[]{rh.getWorksId()});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return false;
    }


    /**
     * 判断此条数据是否存在
     *
     * @param works_id
     * @return true(存在)
     */
    public boolean query(String works_id) {
        Cursor cursor = null;
        boolean isExist = false;
        SQLiteDatabase db = null;
        try {
            // Any row matching works_id counts as present. A query error is logged and reported as
            // not present, which sends insertReadHistory down the insert path.
            db = dbHelper.getWritableDatabase();
            cursor = db.query(getTableName(), null, MMDBHelper.works_id + " = ? ", new String[]{works_id}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "works_id" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return isExist;
    }

    /**
     * 获取条数
     *
     * @return 记录条数
     */
    public int getReadHistoryCount() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            db = dbHelper.getReadableDatabase();
            String[] projection = new String[]{"COUNT(_id)"};
            // Returns 0 both for an empty table and when the query fails.
            cursor = db.query(getTableName(), projection, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return count;
    }

    /**
     * 删除最早一条浏览记录
     *
     * @return boolean
     */
    public boolean deleteoldReadHistory() {
        StringBuilder sb = new StringBuilder();
        // limit 0,1 means offset 0 and one row, so this selects the row with the lowest _id, which
        // is the first one inserted. Rows refreshed by update keep their original _id and so keep
        // their place in this order.
        sb.append("select * from ").append(getTableName()).append(" order by _id")
                .append(" limit 0,1");

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sb.toString(), null);
            if (cursor.getCount() > 0) {
                // Given the limit, the loop body runs at most once, and deleting by works_id
                // removes exactly that row because works_id is unique.
                while (cursor.moveToNext()) {
                    ReadHistoryEntity object = (ReadHistoryEntity) parseObject(cursor);
                    StringBuilder temp = new StringBuilder();
                    temp.append("delete from ").append(getTableName()).append(" where ")
                            .append(MMDBHelper.works_id).append(" = ?");
                    db.execSQL(temp.toString(), new Object[]{object.getWorksId()});
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
            // Also returns true when the table was empty and nothing was deleted.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return false;
    }

    /**
     * 删除一条浏览记录
     *
     * @param works_id
     * @return boolean
     */
    public boolean deleteReadHistory(String works_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(getTableName()).append(" where ")
                .append(MMDBHelper.works_id).append(" = ?");

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Returns true even if no row had this works_id.
            db.execSQL(sb.toString(), new Object[]{works_id});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return false;

    }


    /**
     * 删除全部浏览记录
     *
     * @return boolean
     */
    public boolean deleteAllReadHistory() {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(getTableName());

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // DELETE FROM does not reset the AUTOINCREMENT counter, so later rows still get _id
            // values higher than any removed ones.
            db.execSQL(sb.toString());
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return false;

    }


    /**
     * 获取浏览记录列表
     *
     * @param page     页数
     * @param pagesize 每页数据量
     * @return List<ReadHistoryEntity>
     */
    public List<ReadHistoryEntity> getListData(int page, int pagesize) {
        //limit参数是从0开始的
        String limit_left = String.valueOf(page * pagesize);
        // page is zero-based: page 2 with pagesize 10 gives limit 20,10, which is the 21st to 30th
        // most recent rows by time.
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ").append(getTableName()).append(" order by ").append(MMDBHelper.time).append(" desc")
                .append(" limit ").append(limit_left).append(",").append(pagesize);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sb.toString(), null);
            // An empty page returns null rather than an empty list, and so does any error, so
            // callers must check for null.
            if (cursor.getCount() <= 0) {
                cursor.close();
                db.setTransactionSuccessful();
                return null;
            }
            List<ReadHistoryEntity> list = new ArrayList<ReadHistoryEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add((ReadHistoryEntity) parseObject(cursor));
            }
            cursor.close();
            // The transaction here only wraps reads, so ending it in finally without marking
            // success changes no data.
            return list;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return null;
    }

    public ReadHistoryEntity selectFirstInNextPage() {

        return null;
    }


    @Override
    public Object parseObject(Cursor cursor) {
        ReadHistoryEntity entity = new ReadHistoryEntity();
        entity.setWorksName(cursor.getString(cursor.getColumnIndex(MMDBHelper.works_name)));
        entity.setWorksImgUrl(cursor.getString(cursor.getColumnIndex(MMDBHelper.works_imgurl)));
        entity.setWorksId(cursor.getString(cursor.getColumnIndex(MMDBHelper.works_id)));
        entity.setWordNum(cursor.getString(cursor.getColumnIndex(MMDBHelper.words_num)));
        entity.setAuthorName(cursor.getString(cursor.getColumnIndex(MMDBHelper.author_name)));
        entity.setComicId(cursor.getString(cursor.getColumnIndex(MMDBHelper.comic_id)));
        entity.setComicName(cursor.getString(cursor.getColumnIndex(MMDBHelper.comic_name)));
        entity.setTime(cursor.getLong(cursor.getColumnIndex(MMDBHelper.time)));
        return entity;
    }


    /**
     * check if table exist
     *
     * @param tableName
     * @return
     */
    public boolean isExistTable(String tableName) {
        // A null name, a missing table or a query error all give false; otherwise the trimmed name
        // is looked up among the table entries in SQLite's sqlite_master catalogue.
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        boolean tableExist = false;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    tableExist = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return tableExist;

    }

    /**
     * create table
     */
    private void createTable() {
        StringBuilder create_readHistory_table = new StringBuilder();
        // Same schema as MMDBHelper.onCreate, spelled out with literal " text, " fragments.
        // Because of if not exists, it does nothing when the table is already there, and any error
        // is only logged.
        create_readHistory_table.append("create table if not exists ")
                .append(getTableName())
                .append(" (").append(MMDBHelper.id).append(" INTEGER primary key autoincrement,")
                .append(MMDBHelper.works_name).append(" text, ")
                .append(MMDBHelper.works_id).append(" text, ")
                .append(MMDBHelper.works_imgurl).append(" text, ")
                .append(MMDBHelper.author_name).append(" text, ")
                .append(MMDBHelper.comic_name).append(" text, ")
                .append(MMDBHelper.comic_id).append(" text, ")
                .append(MMDBHelper.words_num).append(" text, ")
                .append(MMDBHelper.time).append(" timestamp,").append("UNIQUE(")
                .append(MMDBHelper.works_id).append("))");

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL(create_readHistory_table.toString());
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    @Override
    public String getTableName() {
        // Shares the table name with MMDBHelper, so the helper's schema and this DAO's queries
        // refer to the same table.
        return MMDBHelper.READ_HISTORY_TABLE_NAME;
    }
}
