/*
 * Sets up process-wide state when the application starts. It stores the application context in a
 * static field, reads a manifest meta-data value, then initialises logging, the image pipeline and
 * the HTTP client in that order. It also keeps a static list of activities that callers add to and
 * remove from, used to find the most recently added one or to finish them all. The static context
 * is assigned only in onCreate, so appContext returns null if it is called earlier.
 */
package com.dormelia.tv.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.datarequest.network.OkHttpClientManager;
import com.dormelia.tv.utils.LogCatHelper;

import java.util.ArrayList;
import java.util.List;

public class ManManAppliction extends MultiDexApplication {

    /**
     * Assigned in onCreate and again in initServices. It is read through appContext and also
     * directly by other classes, such as ImageLoaderUtils for dimension resources.
     */
    public static Context context;

    /**
     * Kept in insertion order, so the last element is the most recently added activity. Callers
     * must pair addActivities with removeActivities, or finished activities stay referenced here.
     */
    public static List<Activity> activities = new ArrayList<>();

    public final static String WIFIKEY_APPID = "YOUR_WIFIKEY_APPID";
    public final static String WIFIKEY_KEY = "YOUR_WIFIKEY_KEY";
    public final static String WIFIKEY_MD_5_KEY = "YOUR_WIFIKEY_MD5_KEY";
    public final static String WIFIKEY_IV = "YOUR_WIFIKEY_IV";

    private String umengChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        umengChannel = getMeta(context, "UMENG_CHANNEL");
        // Runs after context is assigned, because the services below are given this application as
        // their context.
        initServices();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes packaged outside the
        // main dex can load during startup.
        MultiDex.install(ManManAppliction.this);
    }

    private void initServices() {
        context = getApplicationContext();
        LogCatHelper.getInstance(context,null).start();
        ImageLoaderUtils.init(ManManAppliction.this);
        OkHttpClientManager.init(ManManAppliction.this);
    }

    public static Context appContext() {
        return context;
    }

    public static void addActivities(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    public static void removeActivities(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * Returns the last element, the activity added most recently. On an empty list the index is
     * -1, so get throws IndexOutOfBoundsException; null comes back only when the list field itself
     * is null.
     */
    public static Activity getTopActivities() {
        if (activities != null) {
            return activities.get(activities.size() - 1);
        }
        return null;

    }

    /**
     * Calls finish on each non-null activity but leaves the list as it is; entries leave it only
     * through removeActivities.
     */
    public static void finishActvities() {
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获取或者app下的meta
     */
    public static String getMeta(Context context, String name) {
        // Looks up this package's ApplicationInfo with GET_META_DATA so that metaData is
        // populated. It then returns the string stored under name, or null when that key is
        // absent.
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString(name);
    }

    public static String getTopActivity(Activity ac) {
        ActivityManager am = (ActivityManager) ac.getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one running task, so index 0 is the foreground task and its topActivity
        // component name is returned as a string.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if (rti != null) {
            return rti.get(0).topActivity.toString();
        }
        return null;
    }

}
