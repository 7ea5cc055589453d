package com.brasaren.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesUtil {
    /**
     * Reads one key of a UTF-8 properties file in assets; null when the file or the key is missing.
     */
    public static String getString(Context context, String fileName, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            HRLogUtil.e("PropertiesUtil, can't read " + fileName + ": " + e.getMessage());
        }
        return properties.getProperty(key);
    }
}
