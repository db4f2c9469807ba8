/*
 * Shows and hides one shared, non-cancelable spinner dialog kept in a static field, so calls to
 * showLoading and hideLoading from different callers act on the same dialog.
 */
package com.mk.game.union.sdk.common.utils_ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingUtil {

    private static ProgressDialog mProgressDialog;

    public static void showLoading(Context context, String message) {
        // The dialog is built only when none is held, so the context and message of the first call
        // stay in use until hideLoading clears the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public static void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
