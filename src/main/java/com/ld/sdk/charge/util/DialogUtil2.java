package com.ld.sdk.charge.util;

import android.app.Activity;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * 充值界面的短提示。
 */
public class DialogUtil2 {

    public static void showMessage(Activity activity, String msg) {
        LdToastUitl.ToastMessage(activity, msg);
    }
}
