/*
 * Reads a whole assets file into a UTF-8 string, returning null on any read failure.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取 assets 下的文本文件（UTF-8），读取失败返回 null
     */
    public static String readAssetsFile(Context context, String fileName) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Stops when read returns 0 or -1; the buffer contents are collected first so
            // multi-byte UTF-8 characters split across reads decode correctly.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            MKULogUtil.e("readAssetsFile " + fileName + ": " + e);
            return null;
        }
    }
}
