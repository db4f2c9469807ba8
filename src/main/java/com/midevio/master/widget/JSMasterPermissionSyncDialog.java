/*
 * Shows a borderless, untitled dialog at the top of the screen with a black-on-white text message
 * about a permission request, which the caller opens with show and closes with dismiss.
 */
package com.midevio.master.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 申请权限时在屏幕顶部说明权限用途的提示框
 */
public class JSMasterPermissionSyncDialog {
    private final Dialog dialog;

    /**
     * Builds the whole view in code, so no layout resources are needed; the message is shown
     * exactly as passed in.
     */
    public JSMasterPermissionSyncDialog(Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(activity);
        textView.setText(msg);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(40, 30, 40, 30);
        dialog.setContentView(textView);
        // Not cancelable, so the back key and outside taps cannot close it; only dismiss does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Clearing the dim flag leaves the screen behind the strip undimmed, so the system
            // permission prompt under it stays readable.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check lets dismiss be called when the dialog was never shown or is already
     * closed.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
