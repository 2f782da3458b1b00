package com.dormelia.tv.utils;

import android.util.TypedValue;

import com.dormelia.tv.app.ManManAppliction;

/**
 * dp 与 px 换算，使用应用的屏幕密度
 */
public class DensityUtils {

    /**
     * Multiplies dp by the display density and truncates: at density 1.5, 10dp gives 15px and 3dp
     * gives 4 (from 4.5).
     */
    public static int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                ManManAppliction.appContext().getResources().getDisplayMetrics());
    }
}
