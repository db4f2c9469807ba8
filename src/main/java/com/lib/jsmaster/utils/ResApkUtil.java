/*
 * Loads a bitmap from the app's assets; returns null when the file can't be opened or decoded.
 */
package com.lib.jsmaster.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * ResDemoApk资源管理工具
 */
public class ResApkUtil {

    //读取assets中的png
    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        Bitmap image = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream stream = assetManager.open(fileName);
            image = BitmapFactory.decodeStream(stream);
            // If close throws after decoding, the bitmap is still returned because image is
            // already set.
            stream.close();
        } catch (IOException e) {
        }
        return image;
    }
}
