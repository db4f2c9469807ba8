/*
 * Shows and hides a simple progress dialog.
 */
package com.midevio.master.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载框
 */
public class DialogUtil {
    /**
     * Touching outside does not dismiss the dialog, but the back key still can. dismissListener
     * runs however the dialog closes.
     */
    public static ProgressDialog showProgress(Context context, String msg, DialogInterface.OnDismissListener dismissListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null or an already hidden dialog and then does nothing.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
