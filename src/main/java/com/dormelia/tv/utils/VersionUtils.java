/*
 * Supplies the app's version name, and a JSON info text holding that name and the device model.
 */
package com.dormelia.tv.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dormelia.tv.datarequest.tool.JSONTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本与设备信息
 */
public class VersionUtils {

    /**
     * 清单中的 versionName，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find the app's own package.
            return "";
        }
    }

    /**
     * 每个请求带的 info 参数：{"app_version":…,"device":…} 的 JSON 文本
     */
    public static String getInfo(Context context) {
        // A HashMap, so the key order in the JSON text is not fixed.
        Map<String, String> info = new HashMap<>();
        info.put("app_version", getAppVersionName(context));
        info.put("device", Build.MODEL);
        return JSONTools.parseMapToJson(info);
    }
}
