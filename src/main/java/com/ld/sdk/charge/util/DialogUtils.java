/*
 * Thin wrappers for the charge screens: one builds a wait dialog for the caller to control, the
 * other passes a message to LdToastUtil's short toast.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ld.sdk.common.util.LdToastUtil;

/**
 * 充值请求的等待框和充值界面的短提示。
 */
public class DialogUtils {

    /** 建好不显示，由调用方 show / dismiss。 */
    public static Dialog createLoadingDialog(Activity activity, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // No progress value is ever set, so indeterminate mode leaves the dialog as a spinner with
        // text.
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** 充值界面的短提示。 */
    public static void showMessage(Activity activity, String msg) {
        LdToastUtil.toastMessage(activity, msg);
    }
}
