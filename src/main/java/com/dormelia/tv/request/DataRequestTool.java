/*
 * Builds request URLs and request wrappers, packs parameters into one compressed field and checks
 * server result codes. get assembles a query string and fetches it through OkHttpClientManager,
 * while postTime, post and download configure a DataRequestWrapper through its builder and return
 * it. BaseGzipData turns a parameter map into a single "content" entry. noError decides success
 * from BaseData's code and may show a Toast, and transMapToString joins a map into key=value
 * pairs.
 */
package com.dormelia.tv.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.network.OkHttpClientManager;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.DataRequestWrapper;
import com.dormelia.tv.datarequest.neworkWrapper.Errors;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.datarequest.tool.JSONTools;
import com.dormelia.tv.datarequest.tool.RandomUtils;
import com.dormelia.tv.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class DataRequestTool {

    /**
     * Same value as the 12004 case in noError, which shows Errors.BASE_NO_MORE_DATA instead of a
     * code.
     */
    public static int NET_ERRER = 12004;
    /**
     * Same value as the 12002 case in noError, which shows no Toast.
     */
    public static int DATA_ERRER = 12002;
    /**
     * Prefix of the Toast text, followed by the numeric code.
     */
    public static String ERROR_MSG = "错误代码：";







    /**
     * get请求
     *
     * @param context
     * @param params
     * @return
     */
    public static String get(Context context,Map<String, String> params,String url ,String apiPath) {
        // Example: url "base", apiPath "list" and params {q: "a b"} give "base/list?q=a%20b". '/'
        // is added only when url does not already end with one, and '?' only when apiPath does not
        // end with one.
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(apiPath)) {
            if (sb.length() > 0) {
                char lastchar = sb.charAt(sb.length() - 1);
                if (lastchar != '/')
                    sb.append('/');
            }
            sb.append(apiPath);

            if (sb.length() > 0) {
                char lastchar = sb.charAt(sb.length() - 1);
                if (lastchar != '?')
                    sb.append('?');
            }
        }
        // With an empty apiPath no '?' is added, so pairs follow url directly. Pair order follows
        // the map's key iteration order.
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append('=');
                // Uri.encode escapes each value, while keys are appended as they are.
                sb.append(Uri.encode(params.get(key)));
                sb.append('&');
            }
            int len = sb.length();
            if (len > 0) {
                // Removes the '&' left after the last pair; len is always positive at this point.
                sb.deleteCharAt(len - 1);
            }
        }
        String response = null;
        try {
            // Returns what getAsString gives back. On IOException the trace is printed and null is
            // returned.
            response = OkHttpClientManager.getInstance(context).getAsString(context,sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * 拼装URL
     */
    private String buildUrl(String url, String sufixPath, Map<String, String> params) {
        // Same assembly as get, except values are appended without Uri.encode, so they must
        // already be URL-safe.
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(sufixPath)) {
            if (sb.length() > 0) {
                char lastchar = sb.charAt(sb.length() - 1);
                if (lastchar != '/')
                    sb.append('/');
            }
            sb.append(sufixPath);

            if (sb.length() > 0) {
                char lastchar = sb.charAt(sb.length() - 1);
                if (lastchar != '?')
                    sb.append('?');
            }
        }
        // 构建模块包含的参数信息
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append('=');
                sb.append(params.get(key));
                sb.append('&');
            }
            int len = sb.length();
            if (len > 0) {
                sb.deleteCharAt(len - 1);
            }
        }
        return sb.toString();
    }

    /**
     * 获取时间戳
     *
     * @param handler
     * @param clazz
     * @param tag
     * @return
     */
    public static DataRequestWrapper postTime(IDataResponse handler, Type clazz, Object tag, boolean cache) {
        // Targets ServiceProvider.HOST_TIME and, unlike post, attaches no parameter map.
        return new DataRequestWrapper.Builder(DataRequestWrapper.DataRequestMethod.POST_TIME, ServiceProvider.HOST_TIME, handler).type(clazz).tag(tag).setCache(cache).build();
    }

    /**
     * 通用post请求接口
     *
     * @param params
     * @param handler
     * @param clazz
     * @param tag
     * @param cache
     * @return
     */
    public static DataRequestWrapper post(Map<String, Object> params, IDataResponse handler, Type clazz, Object tag, boolean cache) {
        // Targets ServiceProvider.getBaseUrl(). The API name travels inside params under
        // Constants.APIKEY, as the second log line reads it.
        DataRequestWrapper wrapper = new DataRequestWrapper.Builder(DataRequestWrapper.DataRequestMethod.POST, ServiceProvider.getBaseUrl(), handler).param(params).type(clazz).tag(tag).setCache(cache).build();
        // params.toString() here means params must not be null.
        Log.i("DataRequestWrapper-post", "wrapper"+wrapper.toString()+"||ap:"+params.toString());
        Log.i("DataRequestWrapper-post", "wrapper"+wrapper.toString()+"||ap:"+params.get(Constants.APIKEY));
        return wrapper;
    }

    /**
     * 测试post接口
     *
     * @param params
     * @param handler
     * @param clazz
     * @param tag
     * @param cache
     */
    public static void postTest(Map<String, Object> params, IDataResponse handler, Class<?> clazz, Object tag, boolean cache) {
    }


    /**
     * 专注下载
     *
     * @param url
     * @param dir
     * @param filename
     * @param handler
     * @param clazz
     * @param tag
     * @return
     */
    public static DataRequestWrapper download(String url, String dir, String filename, IDataResponse handler, Handler downloadHandler, Type clazz, Object tag, boolean cache) {
        // Uses url as given and passes dir, filename and downloadHandler on to the builder.
        return new DataRequestWrapper.Builder(DataRequestWrapper.DataRequestMethod.DOWNLORD, url, handler).type(clazz).tag(tag).setCache(cache).dir(dir).fileName(filename).handler(downloadHandler).build();
    }

    public static Map<String, String> BaseGzipData(Map<String, String> params) {
        // Stays empty if compression throws, so callers then get a map with no "content" key.
        Map<String, String> postDataParams = new HashMap<>();
        String paramsDataStr = JSONTools.parseMapToJson(params);
        L.e("request", "请求参数:" + paramsDataStr);
        String result = "";
        try {
            byte[] bytes = paramsDataStr.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(bytes);
            gout.close();
            // NO_WRAP keeps the Base64 text on one line without newlines.
            result = new String(Base64.encode(out.toByteArray(), Base64.NO_WRAP));
            // 在三分之一处和二分之一处各插入一个随机字符
            String s = result.substring(0, result.length() / 3) + RandomUtils.getRandomChar() + result.substring(result.length() / 3, result.length() / 2) + RandomUtils.getRandomChar() + result.substring(result.length() / 2, result.length());
            postDataParams.put("content", s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return postDataParams;


    }

    /**
     * 是否有错误
     *
     * @param baseData
     * @return true:无错误 false:有错误
     */
    public static boolean noError(Context ctx, BaseData baseData, boolean isToast) {
        // Only code 200 counts as success, and a null baseData counts as failure.
        boolean success = false;
        if (baseData != null)
            success = 200 == baseData.getCode();


        if (!success && isToast && baseData != null) {
            // Nothing is shown when msg is empty, even for the codes listed below.
            if (!TextUtils.isEmpty(baseData.getMsg())) {
                String text = baseData.getMsg();
                // The listed codes replace the server message with ERROR_MSG plus the code; for
                // example 403 gives ERROR_MSG followed by "403". 12004 and 21004 use fixed Errors
                // texts. Any code not listed shows baseData.getMsg() unchanged.
                switch (baseData.getCode()) {
                    case 500:
                        text = ERROR_MSG + baseData.getCode();
                        break;

                    case 403:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 401:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 422:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 12004:
                        text = Errors.BASE_NO_MORE_DATA;
                        break;

                    case 1002:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 1001:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 32001:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 32002:
                        text = ERROR_MSG + baseData.getCode();
                        break;

                    case 1000:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 21004:
                        text = Errors.BASE_ERROR_PHONE;
                        break;

                    case 11002:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    
                    case 12001:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 13001:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 32003:
                        text = ERROR_MSG + baseData.getCode();
                        break;
                    case 12002:
                        // Only this code turns the Toast off, and the method still returns false.
                        isToast = false;
                        break;
                }

                // A null ctx suppresses the Toast but does not change the result.
                if (isToast && ctx != null)
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        }

        return success;
    }

    /**
     * Example: {a=1, b=null} gives "a=1&b=", in the map's iteration order. Keys and values are not
     * escaped, and a null key throws.
     */
    public static String transMapToString(Map map) {
        Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("=").append(null == entry.getValue() ? "" :
                    entry.getValue().toString()).append(iterator.hasNext() ? "&" : "");
        }
        return sb.toString();
    }

}
