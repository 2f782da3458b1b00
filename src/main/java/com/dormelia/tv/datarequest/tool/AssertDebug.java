/*
 * Throws AssertionError for a null argument and does nothing otherwise.
 */
package com.dormelia.tv.datarequest.tool;

/**
 * 断言工具
 */
public class AssertDebug {

    public static void Assert(Object object) {
        if (object == null) {
            throw new AssertionError("object is null");
        }
    }
}
