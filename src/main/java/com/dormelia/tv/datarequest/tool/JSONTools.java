package com.dormelia.tv.datarequest.tool;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON 工具
 */
public class JSONTools {

    /**
     * Map 转 JSON 文本
     */
    public static String parseMapToJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Returns null when the text is not a JSON object (e.g. the bare number the time endpoint
     * answers).
     */
    public static JSONObject buildJsonObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
