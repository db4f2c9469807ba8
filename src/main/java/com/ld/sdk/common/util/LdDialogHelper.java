/*
 * Unlike DialogUtils.createLoadingDialog, the dialog here is shown at once, with no title and an
 * indeterminate spinner.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 等待框。
 */
public class LdDialogHelper {

    /** 显示一个带文字的等待框，由调用方关闭。 */
    public static Dialog showProgress(Activity activity, String msg, boolean cancelable) {
        return ProgressDialog.show(activity, null, msg, true, cancelable);
    }
}
