package com.ld.sdk.charge.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * 复制到剪贴板（用户名、客服 QQ 群号）。
 */
public class ScreenFitUtils {

    public static void copyUserName(Activity activity, String userName) {
        copy(activity, userName, "用户名已复制");
    }

    public static void copyQQGroup(Activity activity, String qqNumber) {
        copy(activity, qqNumber, "QQ群号已复制");
    }

    private static void copy(Activity activity, String text, String tip) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("ld", text));
        LdToastUitl.ToastMessage(activity, tip);
    }
}
