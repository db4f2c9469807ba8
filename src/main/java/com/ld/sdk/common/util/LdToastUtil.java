/*
 * Wraps Toast with LENGTH_SHORT; call it from the main thread.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。
 */
public class LdToastUtil {

    public static void toastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
