/*
 * Gives every IBaseDao method a do-nothing default, where lists and objects come back null,
 * booleans false, and execSQL does nothing, so a subclass overrides only what it needs.
 * ReadHistoryDao extends it raw, which is why its overrides take and return Object.
 */
package com.dormelia.tv.db.dao;

import android.database.Cursor;

import java.util.List;

public class BaseDao<T> implements IBaseDao<T> {

    @Override
    public List<T> getAllData() {
        return null;
    }

    @Override
    public List<T> getListData(T entity) {
        return null;
    }

    @Override
    public boolean insertData(T entity) {
        return false;
    }

    @Override
    public boolean deleteData(T entity) {
        return false;
    }

    @Override
    public boolean deleteAllData(T entity) {
        return false;
    }

    @Override
    public void execSQL(String sql) {

    }

    @Override
    public T parseObject(Cursor cursor) {
        return null;
    }

    @Override
    public boolean isDataExist() {
        return false;
    }

    @Override
    public String getTableName() {
        return null;
    }

}
