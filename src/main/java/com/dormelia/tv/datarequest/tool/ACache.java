/*
 * Stores strings on disk, one file per key, in a named folder of the app cache directory. put
 * overwrites that file and getAsString reads all of it back, both as UTF-8.
 */
package com.dormelia.tv.datarequest.tool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 字符串缓存：每个 key 一个文件，放在应用缓存目录下的 name 文件夹中
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        // The folder is made on every get, so one removed between uses is made again; the result
        // is not checked.
        dir.mkdirs();
        return new ACache(dir);
    }

    // keys hold request parameters ("api=a/b&..."), so the file is named by the key's hash
    private File fileOf(String key) {
        // Equal keys give equal hashes and therefore the same file, whatever characters the key
        // holds.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            // Opened without append, so writing a key replaces its previous value.
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // Nothing is thrown on failure; the caller gets no sign, and the file may hold a
            // partial value.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * null when nothing is stored under key
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized from the file's length at this moment.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked, hence the loop. A return of -1 means the
                // file ended early, and only the bytes read so far are decoded.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
