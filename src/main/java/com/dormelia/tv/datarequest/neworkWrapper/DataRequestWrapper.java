/*
 * Builds and sends one HTTP request per Builder.build() call, then turns the reply into a BaseData
 * that is posted to the main thread for an IDataResponse held by weak reference. The constructor
 * appends the path and the map named headers to the URL as a query string, chooses a body format
 * from DataRequestMethod, and enqueues the request on the shared OkHttpClientManager client;
 * DOWNLORD requests are built but not sent. Listener, bound to the same Builder, can store the raw
 * reply in an ACache keyed by the params, reads code and msg from the JSON, and maps the body with
 * Gson when a response type is set. On failure the last cached reply can stand in for the live
 * one.
 */
package com.dormelia.tv.datarequest.neworkWrapper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.dormelia.tv.app.ManManAppliction;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.network.OkHttpClientManager;
import com.dormelia.tv.datarequest.tool.ACache;
import com.dormelia.tv.datarequest.tool.JSONTools;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.L;
import com.dormelia.tv.utils.NetUtils;
import com.dormelia.tv.utils.VersionUtils;
import com.dormelia.tv.utils.gson.MGson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求包装类
 * 
 */
public class DataRequestWrapper {
    
    public static final int UPDATE_FLAG = 100010;
    /**
     * Business success value of the JSON body's code field, separate from the HTTP status check in
     * onResponse.
     */
    private static final int RESPONSE_SUCCESS = 200;
    /**
     * A second success code, accepted only when handleFailure replays a cached body; live replies
     * count only 200 as success.
     */
    private static final int RESPONSE_SUCCESS_SIMPLE = -2;
    /**
     * Weak, so a pending request does not keep its receiver alive; if the receiver is collected
     * first, deliverResult drops the result.
     */
    private WeakReference<IDataResponse> callbackRef;
    private Request request;
    private Listener listener;
    
    /**
     * Picks the body format in buildRequest; for DOWNLORD the constructor builds a plain GET
     * without sending it.
     */
    public enum DataRequestMethod {
        POST,
        DOWNLORD,
        SENDWEIBO,
        REPLYWEIBO,
        POST_TIME,
        POST_NORMAL, // 普通的调用post提交参数返回
    }


    /**
     * Starts from code BASE_PARSER_ERROR with a message chosen by connectivity and device clock,
     * then, when readCache is set, overwrites it with the last cached reply for the same params.
     */
    private void handleFailure(Call call, IOException e, Builder mBuilder){
        BaseData reponse = new BaseData();
        reponse.setCode(Errors.BASE_PARSER_ERROR);
        if (NetUtils.isConnected(ManManAppliction.appContext())) {
            long time = new Date().getTime();
            long second = time/1000;
            // The cutoff is a Unix time in seconds; a clock reading earlier than it is reported
            // with the clock message instead of the network one, e.g. a clock at 1000000000 s
            // gives BASE_SSL_ERROR_MSG.
            if (second < 1479830400) {// 早于该时间视为手机时间异常
                reponse.setMsg(Errors.BASE_SSL_ERROR_MSG);
            } else {
                reponse.setMsg(Errors.BASE_PARSER_ERROR_MSG);
            }
        } else {
            reponse.setMsg(Errors.BASE_NOT_NET);
        }
        // The key must match the one onResponse writes, which holds because both come from
        // transMapToString over the same params map.
        if (mBuilder.readCache) {
            try {
                String cacheKey = DataRequestTool.transMapToString(mBuilder.params);
                ACache cache = ACache.get(ManManAppliction.appContext(), "ManManDownloadCache");
                String res = cache.getAsString(cacheKey);
                // When no usable JSON object comes back, the failure result set above is kept
                // unchanged.
                JSONObject body = JSONTools.buildJsonObject(res);
                if (null != body) {
                    int code = body.getInt("code");
                    String msg = body.getString("msg");
                    reponse.setCode(code);
                    if (TextUtils.isEmpty(msg)) {
                        reponse.setMsg(Errors.BASE_PARSER_ERROR_MSG);
                    } else {
                        reponse.setMsg(msg);
                    }
                    // The single | evaluates both comparisons but gives the same answer as ||;
                    // either code lets a cached body yield typed data just as a live success
                    // would.
                    if( RESPONSE_SUCCESS == code | RESPONSE_SUCCESS_SIMPLE == code){
                        if (mBuilder.responseType != null) {
                            // Gson maps the whole cached body, not a nested data field, onto
                            // responseType.
                            Object data = MGson.newGson().fromJson(res, mBuilder.responseType);
                            reponse.setData(data);
                        } else {
                            reponse.setData(res);
                        }
                    } else {
                        reponse.setData(res);
                    }
                }
            } catch (Exception ee){
                ee.printStackTrace();
                // Any error while reading the cached copy resets only the code; a msg already
                // copied from the cache stays.
                reponse.setCode(Errors.BASE_PARSER_ERROR);
            }
        }
        // A failure whose exception message is exactly "Canceled" delivers nothing, so a cancelled
        // call reaches no callback.
        if (!"Canceled".equals(e.getMessage())) {
            deliverResult(reponse);
        }
    }
    
    
    /**
     * OkHttp calls back on its worker threads, so the result is posted to the main looper; the
     * weak reference is read only when the runnable runs, and a receiver collected by then gets
     * nothing.
     */
    private void deliverResult(final BaseData response) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callbackRef && null != callbackRef.get()) {
                    callbackRef.get().onResponse(response);
                }
            }
        });
    }
    
    /**
     * Inner class, so it can reach the enclosing wrapper's handleFailure and deliverResult; it
     * keeps the Builder to read the cache flags, params and responseType once the reply arrives.
     */
    public class Listener implements Callback {
        
        private Builder mBuilder;
        
        public Listener setBuilder(Builder mBuilder) {
            this.mBuilder = mBuilder;
            return this;
        }
        
        @Override
        public void onFailure(Call call, IOException e) {
            handleFailure(call, e, mBuilder);
        }
        
        @Override
        public void onResponse(Call call, Response response) {
            BaseData responseModel = new BaseData();
            String res = null;
            try {
                // The body is read once and the same text is reused for caching, parsing and
                // logging.
                res = response.body().string();
                // Every reply body is cached when writeCache is set, whatever its HTTP status;
                // cache errors are swallowed so delivery still happens.
                if (mBuilder.writeCache) {
                    try {
                        String cacheKey = DataRequestTool.transMapToString(mBuilder.params);
                        ACache cache = ACache.get(ManManAppliction.appContext(), "ManManDownloadCache");
                        cache.put(cacheKey, res);
                    } catch (Exception e) {
                        
                    }
                }
                // Only status 200 is parsed; statuses other than 200 and 500 leave the model's
                // code, msg and data unset.
                if (200 == response.code()) {
                    JSONObject body = JSONTools.buildJsonObject(res);
                    if (null != body) {
                        // getInt and getString throw JSONException when code or msg is missing,
                        // which lands in the JSONException handler below.
                        int code = body.getInt("code");
                        String msg = body.getString("msg");
                        responseModel.setCode(code);
                        if (TextUtils.isEmpty(msg)) {
                            if (NetUtils.isConnected(ManManAppliction.appContext())) {
                                responseModel.setMsg(Errors.BASE_PARSER_ERROR_MSG);
                            } else {
                                responseModel.setMsg(Errors.BASE_NOT_NET);
                            }
                        } else {
                            responseModel.setMsg(msg);
                        }
                        // Unlike the cache path, only 200 counts as success here; any other
                        // business code passes the raw text as data so the caller can inspect it.
                        if (RESPONSE_SUCCESS == code) {
                            if (mBuilder.responseType != null) {
                                Object data = MGson.newGson().fromJson(res, mBuilder.responseType);
                                responseModel.setData(data);
                            } else {
                                responseModel.setData(res);
                            }
                        } else {
                            responseModel.setData(res);
                        }
                    } else {
                        // A body that does not come back as a JSON object is passed through as
                        // success, with the raw text as data and an empty msg.
                        responseModel.setCode(RESPONSE_SUCCESS);
                        responseModel.setData(res);
                        responseModel.setMsg("");
                    }
                    
                } else if (500 == response.code()) {
                    // A 500 whose body contains "error_tw" resets the stored server time offset to
                    // its default, which changes how signParams builds the next timestamp.
                    if (res.contains("error_tw")) {
                        ServiceProvider.setTimeDifference(ServiceProvider.TIME_DIFFERENCE_DEF);
                    }
                    responseModel.setCode(Errors.BASE_PARSER_ERROR);
                    responseModel.setMsg(Errors.BASE_PARSER_ERROR_MSG);
                }
            } catch (IOException e) {
                responseModel.setCode(Errors.BASE_PARSER_ERROR);
                responseModel.setMsg(Errors.BASE_PARSER_ERROR_MSG);
            } catch (JSONException e) {
                // Logs the params entry under Constants.APIKEY and the raw body so the failing API
                // can be found, then reports a parse error.
                Log.e("DataRequestWrapper-api", (String) mBuilder.params.get(Constants.APIKEY));
                Log.e("DataRequestWrapper-res", res);
                Log.e("DataRequestWrapper-e", e.getMessage());
                e.printStackTrace();
                responseModel.setCode(Errors.BASE_PARSER_ERROR);
                responseModel.setMsg(Errors.BASE_PARSER_ERROR_MSG);
            } catch (JsonParseException e) {
                // Errors from Gson's fromJson mapping arrive here and are reported the same way as
                // JSON structure errors.
                Log.e("DataRequestWrapper-api", (String) mBuilder.params.get(Constants.APIKEY));
                Log.e("DataRequestWrapper-res", res);
                Log.e("DataRequestWrapper-e", e.getMessage());
                responseModel.setCode(Errors.BASE_PARSER_ERROR);
                responseModel.setMsg(Errors.BASE_PARSER_ERROR_MSG);
                e.printStackTrace();
            } finally {
                // finally ensures one result is posted for every reply that reaches onResponse,
                // including the error paths above.
                deliverResult(responseModel);
            }
        }
    }

    /**
     * 私有构造函数，通过Builder创建DataRequestWrapper实例
     * @param mBuilder 请求参数构建器
     */
    private DataRequestWrapper(Builder mBuilder) {
        //拼接URL
        mBuilder.url = buildUrl(mBuilder);
        // With no callback the request is still sent, but its result is never delivered.
        if (null != mBuilder.callback) {
            callbackRef = new WeakReference<>(mBuilder.callback);
        }
        //创建Request
        buildRequest(mBuilder);
        //创建回调
        this.listener = new Listener().setBuilder(mBuilder);
        //发起请求
        if (mBuilder.method == DataRequestMethod.DOWNLORD){
            // 下载请求不在此发起
        } else {
            // Both branches hand the request and this wrapper's Listener to the shared client, so
            // the request leaves as soon as build() runs.
            if (mBuilder.method == DataRequestMethod.SENDWEIBO || mBuilder.method == DataRequestMethod.REPLYWEIBO){
                OkHttpClientManager.addRequest(request, this.listener);
            } else {
                OkHttpClientManager.addRequest(request, this.listener);
            }
        }
    }


    /**
     * 构建请求对象，根据不同的请求方法类型构造对应的Request
     * @param mBuilder 请求参数构建器
     * @return 构建好的Request对象
     */
    private Request buildRequest(Builder mBuilder) {
       // Each case stores the request in the field as well as returning it; the constructor relies
       // on the field, not the return value.
       switch (mBuilder.method) {
           case POST_TIME:
               // POST_TIME sends only the scrambled timestamp bytes as its body; params are not
               // sent.
               request = buildRawRequest(mBuilder.url, timestampBytes(), mBuilder.tag);
               break;
           case POST_NORMAL:
               // Only POST_NORMAL also sends the headers map as real HTTP headers, in addition to
               // the query pairs buildUrl already added.
               request = buildPostRequest(mBuilder.url, mBuilder.headers, mBuilder.params, mBuilder.tag);
               break;
           case SENDWEIBO:
               request = buildMultipartRequest(mBuilder.url, toParamArray(mBuilder.params),mBuilder.files);
               break;
           case REPLYWEIBO:
               request = buildFormRequest(mBuilder.url, toParamArray(mBuilder.params), mBuilder.tag);
               break;
           case POST:
               // POST and the default case send the params as the encoded body built by
               // signParams, with token and info added.
               request = buildRawRequest(mBuilder.url, signParams(mBuilder.params), mBuilder.tag);
               break;
           case DOWNLORD:
               // dir, handler and file name are passed in but not used to build the request.
               request = buildSimpleRequest(mBuilder.url, mBuilder.dir, mBuilder.handler, mBuilder.mFileName);
               break;
           default:
               request = buildRawRequest(mBuilder.url, signParams(mBuilder.params), mBuilder.tag);
               break;
       }
       return request;
    }

    private Request buildSimpleRequest(String url, String dir, Handler handler, String mFileName ) {
        return new Request.Builder().url(url).build();
    }

    /**
     * 构建完整的URL
     * @param mBuilder 请求参数构建器
     * @return 完整的URL字符串
     */
    private String buildUrl(Builder mBuilder) {
        // Example: url "base", path "list" and headers {a=1} produce "base/" then "base/list?"
        // then "base/list?a=1&", and the trailing '&' is cut to give "base/list?a=1".
        StringBuilder urlBuilder = new StringBuilder(mBuilder.url);
        if (!TextUtils.isEmpty(mBuilder.path)) {
            // A slash is added only when the base does not already end with one, so "base" and
            // "base/" give the same result.
            if (urlBuilder.length() > 0 && urlBuilder.charAt(urlBuilder.length() - 1) != '/') {
                urlBuilder.append('/');
            }
            urlBuilder.append(mBuilder.path);
            if (urlBuilder.length() > 0 && urlBuilder.charAt(urlBuilder.length() - 1) != '?') {
                urlBuilder.append('?');
            }
        }

        // Entries of the map named headers become query pairs, with values turned into text by
        // String.valueOf.
        if (null != mBuilder.headers && mBuilder.headers.size() > 0) {
            Map<String, Object> headers = mBuilder.headers;
            Set<String> set = headers.keySet();
            for (String key : set) {
                urlBuilder.append(key);
                urlBuilder.append('=');
                String value = String.valueOf(headers.get(key));
                urlBuilder.append(value);
                urlBuilder.append('&');
            }
            // Removes the final '&' left by the loop; at least one pair was appended, so the
            // length is above zero here.
            int size = urlBuilder.length();
            if (size > 0) {
                urlBuilder.deleteCharAt(size - 1);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * 构建表单格式的Request
     * @param url 请求地址
     * @param params 请求参数
     * @param tag 请求标签
     * @return 构建好的Request对象
     */
    private Request buildFormRequest(String url, Param[] params, Object tag) {
        // A null array becomes one entry with empty name and value, which the loop adds as an
        // empty form field.
        if(null == params){
            params = new Param[]{new Param("","")};
        }
        FormBody.Builder formBody = new FormBody.Builder();
        for (Param param : params) {
            // Entries with a null name or value are skipped rather than sent.
            if(param.name != null && param.value != null){
                formBody.add(param.name,param.value.toString());
            }
        }
        FormBody body = formBody.build();
        Request.Builder requestBuilder = new Request.Builder();
        if (null != tag){
            requestBuilder.url(url).post(body);
            requestBuilder.tag(tag);
        } else {
            requestBuilder.url(url).post(body);
        }
        return requestBuilder.build();
    }

    /**
     * 构建POST请求
     * @param url 请求地址
     * @param headers 请求头
     * @param params 请求参数
     * @param tag 请求标签
     * @return 构建好的Request对象
     */
    private Request buildPostRequest(String url, Map<String, Object> headers, Map<String, Object> params, Object tag) {
        // Every param value must be non-null, since each one is turned into text with toString.
        FormBody.Builder builder = new FormBody.Builder();
        if (null != params && params.size() > 0){
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url).post(builder.build());
        // header() replaces any earlier value with the same name instead of adding a second one.
        if (null != headers && headers.size() > 0){
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue().toString());
            }
        }

        if (null != tag) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();
    }

    /**
     * 构建二进制格式的Request
     * @param url 请求地址
     * @param content 二进制数据内容
     * @param tag 请求标签
     * @return 构建好的Request对象
     */
    private Request buildRawRequest(String url, byte[] content, Object tag) {
        // A null body is sent as an empty byte array, so the POST still carries a body.
        if (null == content){
            content = new byte[0];
        }
        RequestBody body = RequestBody.create(MediaType.parse("raw"), content);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .header("content-type", "raw")
                .post(body);
        if (null != tag) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();
    }


    /**
     * 构建多部分表单Request
     * @param url 请求地址
     * @param params 请求参数
     * @param files 文件列表
     * @return 构建好的Request对象
     */
    private Request buildMultipartRequest(String url, Param[] params, Map<String, File> files){
        // Unlike buildFormRequest, nothing is filtered here, so every Param needs a non-null name
        // and value.
        params = nonNullParams(params);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for(Param param : params){
            builder.addFormDataPart(param.name, param.value.toString());
        }
        if(files != null){
            // Each file becomes its own part, named by its map key, with the file's own name as
            // filename and a MIME type guessed from that name.
            for(String filekey : files.keySet()){
                File file = files.get(filekey);
                String filename = file.getName();
                RequestBody body = RequestBody.create(MediaType.parse(getMimeType(filename)), file);
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + filekey + "\"; filename=\""+ filename +"\""), body);
            }
        }
        MultipartBody mBody = builder.build();
        return new Request.Builder().url(url).post(mBody).build();
    }

    /**
     * 获取文件的MIME类型
     * @param fileName 文件名
     * @return MIME类型字符串
     */
    private String getMimeType(String fileName){
        // Uses the JDK's filename-to-type table; unknown extensions fall back to
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null){
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * 确保请求参数不为空
     * @param params 请求参数数组
     * @return 非空的请求参数数组
     */
    private Param[] nonNullParams(Param[] params) {
        if (params == null) {
            return new Param[0];
        }
        return params;
    }

    /**
     * 将Map格式的参数转换为Param数组
     * @param params Map格式的参数
     * @return Param数组
     */
    private Param[] toParamArray(Map<String, Object> params) {
        // A null map gives an empty array, never null; otherwise entries are copied in the map's
        // iteration order.
        if (params == null) {
            return new Param[0];
        }
        Param[] array = new Param[params.size()];
        int index = 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            array[index] = new Param(entry.getKey(), entry.getValue());
            index++;
        }
        return array;
    }
    
    
    /**
     * Collects the options that the constructor and Listener read; method, url and callback come
     * through the constructor, and the rest stay null or false unless set. build() both creates
     * and sends the request.
     */
    public static class Builder {
        private DataRequestMethod method;
        private String url;
        private String path;
        private Map<String, Object> headers;
        private Map<String, Object> params;
        private Map<String, File> files;
        private IDataResponse callback;
        private Type responseType;
        private boolean writeCache;
        private boolean readCache;
        private Object tag;
        private Handler handler;
        private String dir;
        public String mFileName;


        public Builder(DataRequestMethod method, String url, IDataResponse callback) {
            this.method = method;
            this.url = url;
            this.callback = callback;
        }
        
        public DataRequestWrapper build() {
            return new DataRequestWrapper(this);
        }
        
        public Builder urlMethod(String path) {
            this.path = path;
            return this;
        }
        
        public Builder header(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }
        
        public Builder param(Map<String, Object> params) {
            this.params = params;
            return this;
        }
        
        public Builder file(Map<String, File> files){
            this.files = files;
            return this;
        }
        
        public Builder response(IDataResponse callback) {
            this.callback = callback;
            return this;
        }
        
        public Builder type(Type type) {
            this.responseType = type;
            return this;
        }
        
        /**
         * Turns on storing every reply body in the cache under a key made from the params.
         */
        public Builder setCache(boolean writeCache) {
            this.writeCache = writeCache;
            return this;
        }
        
        /**
         * Turns on replacing a failed request's result with the cached body for the same params.
         */
        public Builder gCache(boolean readCache) {
            this.readCache = readCache;
            return this;
        }
        
        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }
        
        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }
        
        public Builder fileName(String mFileName) {
            this.mFileName = mFileName;
            return this;
        }
        
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }
    }


    /**
     * 获取请求时间戳并转换为字节数组
     * @return 处理后的时间戳字节数组
     */
    private byte[] timestampBytes(){
        // Example: a 10-digit second count gives 16 Base64 characters, the last two being '='
        // padding.
        String seconds = String.valueOf(new Date().getTime() / 1000);
        byte[] bytes = Base64.encode(seconds.getBytes(), Base64.NO_WRAP);

        // Two bytes fewer than the encoding; for a 10-digit value that drops exactly the two
        // padding characters and leaves 14.
        byte[] newbytes = new byte[bytes.length - 2];

        // Swaps the two halves: with 14 bytes, output 0 to 6 take input 7 to 13 and output 7 to 13
        // take input 0 to 6.
        for(int i = 0; i < newbytes.length; i++){
            if (i < (newbytes.length / 2)) {
                newbytes[i] = bytes[newbytes.length / 2 + i];
            } else {
                newbytes[i] = bytes[i - newbytes.length / 2];
            }
        }
        return newbytes;
    }


    /**
     * 对请求参数进行编码
     * @param params 原始请求参数
     * @return 处理后的请求参数字节数组
     */
    private byte[] signParams(Map<String, Object> params) {
        // Works on a copy with info and token added, so the caller's map is left unchanged.
        params = addCommonParams(params);
        String stringJson = JSONTools.parseMapToJson(params);

        L.e("request", "请求参数:" + params.keySet());

        long timestamp;
        // When a server offset is stored, it is parsed as seconds and added to the local clock;
        // the default marker means no offset is used.
        if (!ServiceProvider.TIME_DIFFERENCE_DEF.equals(ServiceProvider.getTimeDifference())) {
            timestamp = new Date().getTime() / 1000 + Long.valueOf(ServiceProvider.getTimeDifference());
        } else {
            timestamp =  new Date().getTime() / 1000;
        }

        // Floors the timestamp at 1000000000, so it always has at least 10 digits.
        if (timestamp < 1000000000) {
            timestamp = 1000000000;
        }

        StringBuilder sb;
        // With no offset stored, a literal "3" goes between the JSON and the timestamp; e.g. "{}"
        // with 1500000000 gives "{}31500000000", or "{}1500000000" when an offset exists.
        if (ServiceProvider.TIME_DIFFERENCE_DEF.equals(ServiceProvider.getTimeDifference())) {
            sb = new StringBuilder(stringJson);
            sb.append("3");
            sb.append(timestamp);
        } else {
            sb = new StringBuilder(stringJson);
            sb.append(timestamp);
        }

        // getBytes uses the default charset, and & 0xFF maps each signed byte to 0-255, so bytes
        // of non-ASCII characters become values of 128 and up.
        byte[] src = sb.toString().getBytes();
        char[] result = new char[src.length];
        for (int i = 0; i < src.length; i++) {
            int b = (src[i] & 0xFF);
            result[i] = (char) b;
        }

        int[] jsonpary = new int[result.length];
        int count = 0, sign = 1;
        // Characters go in groups of five with alternating sign, first group plus, second minus.
        // Values of 127 and up drop by 125; the rest rise by 110 plus or minus (place in group +
        // 1), e.g. '{' (123) at index 0 becomes 234 and at index 5 becomes 232.
        for(int i = 0; i < result.length; i++){
            if (i % 5 == 0){
                if (count % 2 == 0){
                    sign = 1;
                } else {
                    sign = -1;
                }
                count++;
            }
            if (result[i] >= 127){
                jsonpary[i] = result[i] - 125;
            } else {
                jsonpary[i] = result[i] + 110 + (((i % 5) + 1) * sign);
            }
        }
        return encodeBytes(jsonpary);
    }

    /**
     * 将整数数组编码为字节数组
     * @param jsonpary 整数数组
     * @return 编码后的字节数组
     */
    private byte[] encodeBytes(int[] jsonpary) {
        byte[] encoders = new byte[jsonpary.length];

        for (int j = 0; j <  jsonpary.length; j++)
        {
            // The cast keeps only the low 8 bits, so 234 is stored as -22; Base64 then turns the
            // whole array into ASCII text for the body.
            encoders[j] = (byte) jsonpary[j];
        }
        return Base64.encode(encoders, Base64.NO_WRAP);
    }


    /**
     * The info and token entries overwrite caller keys of the same name; info is an empty string
     * when there is no application context.
     */
    private Map<String, Object> addCommonParams(Map<String, Object> params) {
        Map<String, Object> newparams = new HashMap<>();
        newparams.putAll(params);
        String info = "";
        if (null != ManManAppliction.appContext()) {
            info = VersionUtils.getInfo(ManManAppliction.appContext());
        }
        newparams.put(Constants.INFOKEY, info);
        newparams.put(Constants.TOKENKEY, ServiceProvider.getToken());
        return newparams;
    }

    /**
     * Plain name and value pair; the value becomes text through toString when a form or multipart
     * body is built.
     */
    public static class Param {
        String name;
        Object value;

        public Param() { }

        public Param(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
    
}
