/*
 * Holds one process-wide OkHttpClient with 10 s connect and write timeouts and a 30 s read
 * timeout, built when getInstance or init first creates the singleton. The client lives in a
 * static field, so the static addRequest works only after one of those two calls has run, and
 * throws IllegalStateException before that. Asynchronous requests go straight to the client with
 * the caller's Callback. getAsString instead runs a blocking GET on the calling thread and returns
 * the whole body as text.
 */
package com.dormelia.tv.datarequest.network;

import android.content.Context;

import com.dormelia.tv.datarequest.tool.AssertDebug;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientManager {
    
    private static final String LOG_TAG = "OkHttpClientManager";
    
    // 单例实例
    private static volatile OkHttpClientManager mInstance;
    
    // OkHttpClient实例
    private static OkHttpClient mOkHttpClient;
    
    // Call的弱引用表
    private static Map<Object, WeakReference<Call>> mCalls = new ConcurrentHashMap<>();
    
    // 定时任务线程池
    private static ScheduledExecutorService mScheduler = Executors.newScheduledThreadPool(1);
    
    // OkHttpClient的构建器，用于配置客户端参数
    private OkHttpClient.Builder mBuilder;
    
    /**
     * 私有构造函数，使用builder模式初始化OkHttpClient
     */
    private OkHttpClientManager(Context context) {
        // The context argument is never read, so every instance gets the same fixed timeouts.
        mBuilder = new OkHttpClient.Builder();
        
        // 设置连接超时时间
        mBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // 设置写入超时时间
        mBuilder.writeTimeout(10, TimeUnit.SECONDS);
        // 设置读取超时时间
        mBuilder.readTimeout(30, TimeUnit.SECONDS);
        
        // 使用构建器创建OkHttpClient实例
        mOkHttpClient = mBuilder.build();
    }
    
    /**
     * 获取单例实例，线程安全
     */
    public static OkHttpClientManager getInstance(Context context) {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a client, and volatile makes the
        // finished object visible to other threads.
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager(context);
                }
            }
        }
        return mInstance;
    }
    
    /**
     * 初始化OkHttpClientManager
     */
    public static void init(Context context) {
        // Creates the singleton only if none exists yet, so a later call keeps the client already
        // built by getInstance.
        if (mInstance == null) {
            mInstance = new OkHttpClientManager(context);
        }
    }
    
    /**
     * 发起异步请求
     */
    public static void addRequest(Request request, Callback callback) {
        // Fails fast when neither init nor getInstance has run, because the client is reachable
        // only through this static field.
        if (mOkHttpClient == null) {
            throw new IllegalStateException("OkHttpClient not initialized");
        }
        AssertDebug.Assert(request);
        
        // enqueue returns at once; OkHttp runs the call on its own worker threads and invokes the
        // callback there, not on the main thread.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }
    
    /**
     * 同步获取远程响应
     */
    private Response getSync(String url) throws IOException {
        // Blocks the calling thread until the reply headers arrive, within the constructor's
        // timeouts, so on Android it must not run on the main thread.
        final Request request = new Request.Builder().url(url).build();
        return mOkHttpClient.newCall(request).execute();
    }
    
    private String getResponseBody(String url) throws IOException {
        Response response = getSync(url);
        // string() reads the entire body into memory and closes it, so the response cannot be read
        // again after this.
        return response.body().string();
    }
    
    /**
     * Goes through getInstance even though it is an instance method, so the singleton's client is
     * used whichever object it is called on.
     */
    public String getAsString(Context context, String url) throws IOException {
        return getInstance(context).getResponseBody(url);
    }
}
