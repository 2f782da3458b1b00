/*
 * Reads and writes single values in named preference files of the application context. put picks
 * the editor method by the value's runtime type, and get picks the getter by the default's type.
 */
package com.dormelia.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelia.tv.app.ManManAppliction;

/**
 * SharedPreferences 读写，值的类型由传入的值（或默认值）决定
 */
public class SPUtils {

    private static SharedPreferences sp(String fileName) {
        return ManManAppliction.appContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String fileName, String key, Object object) {
        SharedPreferences.Editor editor = sp(fileName).edit();
        // null goes through putString as a null String.
        if (object == null || object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text: a Double 2.5 is saved as "2.5" and
            // can be read back only with a String default.
            editor.putString(key, object.toString());
        }
        // apply writes to disk in the background, but get sees the new value right away.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，未保存过时返回默认值
     */
    public static Object get(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = sp(fileName);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, or a null default, gives null without reading.
        return null;
    }
}
