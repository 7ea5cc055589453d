/*
 * Reads values from the application's manifest meta-data through one lazily created shared
 * instance. Each getter fetches the meta-data bundle again on every call and falls back to 0 or
 * null when there is no bundle.
 */
package com.brasaren.api.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaUtil {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile MetaUtil instance;

    public static MetaUtil getInstance() {
        if (instance == null) {
            synchronized (MetaUtil.class) {
                if (instance == null) {
                    instance = new MetaUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 0 when the application has no such meta-data.
     */
    public int getMetaIntOfApplication(Context context, String name) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt also gives 0 when the key is missing or holds a value that isn't an int,
        // so a result of 0 can't tell absence from a real 0.
        return metaData == null ? 0 : metaData.getInt(name);
    }

    public String getMetaStrOfApplication(Context context, String name) {
        Bundle metaData = getMetaData(context);
        // null both when there is no meta-data and when the key is absent.
        return metaData == null ? null : metaData.getString(name);
    }

    private Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            HRLogUtil.e("MetaUtil: " + e.getMessage());
            return null;
        }
    }
}
