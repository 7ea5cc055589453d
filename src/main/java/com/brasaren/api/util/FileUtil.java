package com.brasaren.api.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtil {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A folder of that name in the app's cache, made when missing.
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * True when the file exists and the MD5 of its content is md5.
     */
    public static boolean checkLocalVideoIsExistByMD5(String md5, File file) {
        try {
            return file.exists() && MD5Util.getFileMD5(file).equalsIgnoreCase(md5);
        } catch (IOException e) {
            HRLogUtil.e("FileUtil, can't read " + file + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * GETs url; throws IOException on a failed call or a reply that isn't 2xx.
     */
    public static byte[] fetch(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }

    /**
     * Saves url into file, unless the file is already there.
     */
    public static void download(String url, File file) throws IOException {
        if (file.exists()) {
            return;
        }
        byte[] data = fetch(url);
        File part = new File(file.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        if (!part.renameTo(file)) {
            throw new IOException("can't save " + file);
        }
    }
}
