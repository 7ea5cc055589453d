package com.brasaren.api.SdkIO.manager;

import android.content.Context;
import android.os.Environment;

import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UUIDManager {
    public static String uuid;

    /**
     * The device's id, kept on external storage so that it outlives a reinstall: read from there,
     * or made once and written there.
     */
    public static void SaveSdcard(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), ".hrsdk_uuid");
        uuid = FilesUtil.read(file);
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            try {
                FilesUtil.write(file, uuid);
            } catch (IOException e) {
                HRLogUtil.e("UUIDManager, can't keep the uuid: " + e.getMessage());
            }
        }
    }
}
