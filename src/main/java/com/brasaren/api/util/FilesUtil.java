/*
 * Saves and reads whole text files as UTF-8. SaveData writes into the app's files folder and logs
 * a failure instead of throwing it, write replaces a file's whole content, and read returns all of
 * a file's text or null.
 */
package com.brasaren.api.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FilesUtil {
    /**
     * Keeps data in a file of that name among the app's files.
     */
    public static void SaveData(Context context, String name, String data) {
        try {
            // A failed write is only logged, so a caller of SaveData can't tell whether the data
            // was kept.
            write(new File(context.getFilesDir(), name), data);
        } catch (IOException e) {
            HRLogUtil.e("FilesUtil, can't save " + name + ": " + e.getMessage());
        }
    }

    public static void write(File file, String data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String read(File file) {
        // The buffer is sized from the file's length up front. A missing file has length 0, the
        // open then throws, and read returns null.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
