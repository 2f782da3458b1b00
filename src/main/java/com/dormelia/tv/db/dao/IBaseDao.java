/*
 * Generic data-access contract for one table of T entities: listing, inserting, deleting, checking
 * for rows and mapping a Cursor row to T.
 */
package com.dormelia.tv.db.dao;

import android.database.Cursor;

import java.util.List;

public interface IBaseDao<T> {
    List<T> getAllData();

    List<T> getListData(T entity);

    boolean insertData(T entity);

    boolean deleteData(T entity);

    boolean deleteAllData(T entity);

    boolean isDataExist();

    void execSQL(String sql);

    T parseObject(Cursor cursor);

    String getTableName();
}
