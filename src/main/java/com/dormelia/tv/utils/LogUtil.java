/*
 * Logs at info level, taking the tag from the caller object's runtime class.
 */
package com.dormelia.tv.utils;

import android.util.Log;

/**
 * 日志，tag 为调用者的类名
 */
public class LogUtil {

    public static void i(Object caller, String msg) {
        Log.i(caller.getClass().getSimpleName(), msg);
    }
}
