package com.dormelia.tv.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天是星期几：0 为星期日，1 为星期一 … 6 为星期六
     */
    public static int getWeekOfDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }
}
