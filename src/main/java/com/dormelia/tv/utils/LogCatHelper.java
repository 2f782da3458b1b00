/*
 * Copies this process's logcat output into a dated file on a background thread. getInstance makes
 * the one shared instance, and start launches the copying thread once. dump then reads logcat
 * lines until the stream ends and keeps those that contain this process id.
 */
package com.dormelia.tv.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本应用的 logcat 输出写到文件：dir 为 null 时写到应用的 files 目录。
 * 没有 logcat 命令时什么也不做。
 */
public class LogCatHelper {

    private static LogCatHelper instance;
    private final String dirPath;
    private final String pid;
    private Thread logThread;

    /**
     * The folder and process id are fixed here once; later getInstance calls with another dir are
     * ignored because the instance already exists.
     */
    private LogCatHelper(Context context, String dir) {
        dirPath = dir != null ? dir : context.getFilesDir().getAbsolutePath();
        pid = String.valueOf(android.os.Process.myPid());
    }

    public static synchronized LogCatHelper getInstance(Context context, String dir) {
        if (instance == null) {
            instance = new LogCatHelper(context, dir);
        }
        return instance;
    }

    /**
     * synchronized together with the null check, so two calls never start two threads. After the
     * first call, start does nothing, even once dump has returned.
     */
    public synchronized void start() {
        if (logThread != null) {
            return;
        }
        logThread = new Thread(new Runnable() {
            @Override
            public void run() {
                dump();
            }
        }, "LogCatHelper");
        // A daemon thread, so it does not keep the process alive.
        logThread.setDaemon(true);
        logThread.start();
    }

    private void dump() {
        Process process = null;
        BufferedReader reader = null;
        FileOutputStream out = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            File dir = new File(dirPath);
            dir.mkdirs();
            // The date is taken once when copying begins, so a run that passes midnight keeps
            // writing to the first day's file.
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            // Append mode: a later run on the same day adds to the existing file.
            out = new FileOutputStream(new File(dir, "log-" + date + ".log"), true);
            String line;
            while ((line = reader.readLine()) != null) {
                // 只保留本进程的日志
                if (line.contains(pid)) {
                    out.write((line + "\n").getBytes());
                }
            }
        } catch (IOException e) {
            // 没有 logcat（或无法写文件）时静默结束
        } finally {
            if (process != null) {
                // Stops the logcat process whether reading ended normally or failed.
                process.destroy();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
