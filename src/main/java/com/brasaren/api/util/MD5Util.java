/*
 * Computes MD5 digests of strings and of file contents and renders them as 32 lower-case hex
 * characters. Both getters share the md5 and toHex helpers, and each call takes a fresh
 * MessageDigest, so no state is shared between calls.
 */
package com.brasaren.api.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getStrMD5(String str) {
        MessageDigest digest = md5();
        return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Lower-case hex MD5 of the file's content.
     */
    public static String getFileMD5(File file) throws IOException {
        MessageDigest digest = md5();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            // Reads 8 KB at a time so a large video is never held in memory whole. The loop ends
            // when read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
        }
        return toHex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path isn't expected. Wrapping the
            // exception as unchecked spares callers from declaring it.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a byte into 0..255, so -1 becomes 255 and prints as ff. %02x pads
            // small values, so 10 prints as 0a and every byte gives exactly two characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
