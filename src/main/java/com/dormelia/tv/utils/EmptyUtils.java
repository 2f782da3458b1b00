/*
 * Tells whether a value has content, judged by its runtime type.
 */
package com.dormelia.tv.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空
 */
public class EmptyUtils {

    /**
     * null、空字符串、空集合、空 Map 视为空
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        // Any other type, arrays and numbers included, counts as not empty, so an empty array
        // returns true.
        return true;
    }
}
