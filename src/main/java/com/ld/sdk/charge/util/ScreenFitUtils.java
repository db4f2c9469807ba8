/*
 * Two unrelated helpers: a check for a marker file at the external storage root, and clipboard
 * copies that confirm with a toast. Both copy methods go through one private helper, so they
 * differ only in their toast text.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.ld.sdk.common.util.LdToastUtil;

import java.io.File;

/**
 * 复制到剪贴板（用户名、客服 QQ 群号）；屏幕适配文件是否存在（决定充值方式的默认顺序）。
 */
public class ScreenFitUtils {
    /** 外部存储根目录下有屏幕适配文件时为 true。 */
    public static boolean isFileExists() {
        // Only existence is checked; the file's contents are never read.
        return new File(Environment.getExternalStorageDirectory(), "ld_screen_fit").exists();
    }

    public static void copyUserName(Activity activity, String userName) {
        copy(activity, userName, "用户名已复制");
    }

    public static void copyQQGroup(Activity activity, String qqNumber) {
        copy(activity, qqNumber, "QQ群号已复制");
    }

    private static void copy(Activity activity, String text, String tip) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, and only the text reaches the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("ld", text));
        LdToastUtil.toastMessage(activity, tip);
    }
}
