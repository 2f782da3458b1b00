/*
 * Builds a Gson with default settings on each call; no instance is shared.
 */
package com.dormelia.tv.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 解析接口返回内容的 Gson
 */
public class MGson {

    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
