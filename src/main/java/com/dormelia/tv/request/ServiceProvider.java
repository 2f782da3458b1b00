/*
 * Holds the server host and API version, keeps the token and the server time difference in shared
 * preferences through SPUtils, and forwards request calls to DataRequestTool. The static block
 * picks HOST once at class load and derives HOST_TIME from it. postAsyn checks whether a time
 * difference has been stored. If none has, it starts a time request whose success handler saves
 * the result, then sends the main request at once without waiting.
 */
package com.dormelia.tv.request;

import android.content.Context;
import android.os.Handler;

import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.utils.SPUtils;

import java.util.Map;

public class ServiceProvider {

    // 配置Host
    /**
     * 控制环境
     */
    public static boolean mIsDevelopEnv;
    public static String HOST = "";
    public static String HOST_DEVELOP = "https://api-test.service.example/";// 测试环境
    public static String HOST_ONLINE = "https://api.service.example/";// 线上环境
    public static String HOST_TIME = "";

    /**
     * 接口版本
     */
    public static final String VERSION = "v3";
    public static final String TOKEN_KEY = "manman_token";
    public static final String TOKEN_DEF = "manmanDefaultToken";

    /**
     * Stored default: postAsyn takes reading this value back to mean that no time difference has
     * been synced yet.
     */
    public static final String TIME_DIFFERENCE_DEF = "e";

    public static final String TIME_DIFFERENCE = "time_difference";
    public static onResuleListener mListener;

    public static class Target{
        public static final int Pull2Refresh = 1;
        public static final int Push2LoadMore = 2;

    }
    public interface onResuleListener{
        void postSuccess();
        void postFail();
        void deleteSuccess();
        void deleteFail();
    }

    static {
        // This runs during class initialization, before any assignment to mIsDevelopEnv can take
        // effect. It therefore reads false and HOST becomes HOST_ONLINE, and setting the flag
        // later leaves HOST and HOST_TIME unchanged.
        if (mIsDevelopEnv) {
            HOST = HOST_DEVELOP;
        } else {
            HOST = HOST_ONLINE;
        }
        // getBaseUrl already ends in VERSION, so HOST_TIME is HOST followed by "v3/t".
        HOST_TIME = getBaseUrl() + "/" + "t";
    }

    public static String getBaseUrl() {
        return HOST + VERSION;
    }

    public static String getTimeDifference() {
        // Returns TIME_DIFFERENCE_DEF until setTimeDifference has stored a value in the
        // "manman_token_sp" preferences.
        return (String) SPUtils.get("manman_token_sp", TIME_DIFFERENCE, TIME_DIFFERENCE_DEF);
    }

    public static void setTimeDifference(String time_difference) {
        SPUtils.put("manman_token_sp", TIME_DIFFERENCE, time_difference);
    }

    public static String getToken() {
        // Falls back to TOKEN_DEF when no token has been stored.
        return (String) SPUtils.get("manman_token_sp", TOKEN_KEY, TOKEN_DEF);
    }

    public static void setToken(String token) {
        SPUtils.put("manman_token_sp", TOKEN_KEY, token);
    }

    public static void postAsyn(Context ctx, IDataResponse handler, Map<String, Object> params, Class<?> clazz, Object tag) {
        // A sync starts on every call until a 200 response stores a value, so several early calls
        // can each start one.
        if (TIME_DIFFERENCE_DEF.equals(getTimeDifference()))
            syncTimeDifference();

        // 请求数据
        DataRequestTool.post(params, handler, clazz, tag, false);
    }

    public static void
    postAsynTest(Context ctx, IDataResponse handler, Map<String, Object> params, Class<?> clazz, Object tag) {
        // 请求数据
        DataRequestTool.postTest(params, handler, clazz, tag, false);
    }

    public static void downloadAsyn(String url, String dir, String filename, IDataResponse handler, Handler h, Class<?> clazz, Object tag) {
        DataRequestTool.download(url, dir, filename, handler, h, clazz, tag, false);
    }

    public static void postTime(IDataResponse handler, Class<?> clazz, Object tag, boolean cache) {
        DataRequestTool.postTime(handler, clazz, tag, cache);
    }

    private static int timeSyncState;

    private static void syncTimeDifference() {
        postTime(new IDataResponse() {
            @Override
            public void onResponse(BaseData baseData) {
                int errno = baseData.getCode();
                if (200 == errno) {
                    // getData is cast to String. Any code other than 200 leaves the default in
                    // place, so the next postAsyn tries again.
                    setTimeDifference((String) baseData.getData());
                }
            }
        }, null, "getTime", false);
    }

    public static void setListener(onResuleListener listener) {
        mListener = listener;
    }
}
