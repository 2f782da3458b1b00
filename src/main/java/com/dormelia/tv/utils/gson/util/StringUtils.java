/*
 * Lenient string helpers that turn text into numbers, joined lists or display-width cut lines, and
 * never throw on bad input. The number parsers swallow every exception and return a fixed fallback
 * instead. The two-argument subString is built on the one-argument version, which does the width
 * measuring.
 */
package com.dormelia.tv.utils.gson.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of methods to help with string manipulation.
 *
 */
public class StringUtils {
    /**
     * Returns -1 when str is null or not a plain integer, because Integer.valueOf throws
     * NumberFormatException in both cases; for example "12" gives 12, while "1.5" and " 12" give
     * -1.
     */
    public static int String2Int(String str) {
        int value = -1;
        try {
            value = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Falls back to 0 rather than -1, so a failed parse cannot be told apart from a real "0".
     */
    public static Integer toInt(String str) {
        Integer tmp = 0;
        try {
            tmp = Integer.valueOf(str);
        } catch (Exception e) {
        }

        return tmp;
    }

    /**
     * Same fallback as toInt, but as a Long, so "abc" gives 0L.
     */
    public static Long toLong(String str) {
        Long tmp = 0L;
        try {
            tmp = Long.valueOf(str);
        } catch (Exception e) {
        }

        return tmp;
    }

    public static Float toFloat(String str) {
        Float tmp = 0f;

        // Null and empty text skip the parse and return 0f directly.
        if (str == null || str.length() <= 0) {
            return tmp;
        }

        try {
            tmp = Float.valueOf(str);
        } catch (Exception e) {
        }
        return tmp;
    }

    /**
     * Double.valueOf(null) throws NullPointerException; the catch turns that into 0.0 as well.
     */
    public static Double toDouble(String str) {
        Double tmp = 0D;
        try {
            tmp = Double.valueOf(str);
        } catch (Exception e) {
        }

        return tmp;
    }

    /**
     * After all spaces are removed, returns true for null or blank text and for any number below
     * 0.00001; so " 0 " becomes "0", then 0.0, which gives true. "-5" also gives true, while "abc"
     * gives false because parsing it fails.
     */
    public static boolean isEmpty(String str) {
        String temp = "";
        if (str != null) {
            temp = str.replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(temp)) {
            return true;
        } else {
            try {
                return Double.valueOf(temp) < .00001d;
            } catch (Exception e) {
                return false;
            }
        }
    }


    // Cuts text to a display width: printable ASCII counts 0.5, other characters 1; stops at a line break. -1 means no limit.
    public static String subString(String text, int max) {
        int maxWidth = max == -1 ? Integer.MAX_VALUE : max;
        int keptCodePoints = 0;
        // Any maxWidth of 0 or below, other than -1, keeps no characters and returns "".
        if (text != null && maxWidth > 0) {
            int codePointLength = text.codePointCount(0, text.length());
            float width = 0;
            for (int i = 0; i < codePointLength; i++) {
                int codePoint = text.codePointAt(text.offsetByCodePoints(0, i));
                // The limit is tested before the current character is added, so the kept text can
                // exceed max by up to one unit. With max 2 and "abcdef", a through d reach 2.0; e
                // is still kept (2.0 is not above 2, so width becomes 2.5); f stops the loop,
                // giving "abcde".
                if (width > maxWidth) {
                    break;
                } else if (codePoint > ' ' && codePoint <= 127) {
                    // Space (32) is not above ' ', so it counts 1.0 like tabs and non-ASCII
                    // characters.
                    width += 0.5;
                } else if (codePoint == '\n' || codePoint == '\r') {
                    break;
                } else {
                    width += 1.0;
                }
                keptCodePoints++;
            }
        }
        // Cuts by code-point offset so surrogate pairs are never split; null text gives "".
        return text != null ? text.substring(0, text.offsetByCodePoints(0, keptCodePoints)) : "";
    }

    /**
     * Splits text into at most maxLines lines of the given display width and drops one line break
     * after each line. maxLines of 0 or less gives an empty array.
     */
    public static String[] subString(String text, int maxLines, int width) {
        String totalStr = text;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < maxLines; i++) {
            String temp = StringUtils.subString(totalStr, width);
            // Only the final line of a result with two or more lines gets the trailing ".".
            if (i == maxLines - 1 && i > 0) {
                temp += ".";
            }
            list.add(temp);
            // Removes from the front of the remaining text as many characters as the line just
            // produced.
            totalStr = totalStr.substring(Math.min(totalStr.length(), temp.length()), totalStr.length());
            // "\r\n" is tested first so a two-character break is dropped whole; otherwise the
            // leftover "\n" would produce an empty next line.
            if (totalStr.startsWith("\r\n")) {
                totalStr = totalStr.substring(2, totalStr.length());
            } else if (totalStr.startsWith("\r")) {
                totalStr = totalStr.substring(1, totalStr.length());
            } else if (totalStr.startsWith("\n")) {
                totalStr = totalStr.substring(1, totalStr.length());
            }
            // Stops early once the text is used up, so the array can be shorter than maxLines.
            if (totalStr.length() == 0)
                break;
        }
        String[] lines = new String[list.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = list.get(i);
        }
        return lines;
    }

    /**
     * Maps null to ""; any other string, including "", is returned as is.
     */
    public static String getString(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        else
            return str;
    }

    /**
     * Joins the non-empty entries with commas and removes the last comma; ["a", "", "b"] gives
     * "a,b", and a null list, an empty list or all-empty entries give "".
     */
    public static String listToString(List<String> lists) {
        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (!TextUtils.isEmpty(lists.get(i))) {
                    strBuilder.append(lists.get(i));
                    strBuilder.append(",");
                }
            }
            if (strBuilder.length() > 0) {
                str = strBuilder.toString().substring(0, strBuilder.length() - 1);
            }
        }
        return str;
    }
}
