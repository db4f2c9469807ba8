/*
 * Shows the SDK's default quit-confirmation dialog.
 */
package com.midevio.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.midevio.master.callback.JSMasterQuitCallBack;

/**
 * 界面工具
 */
public class UIUtil {
    /**
     * 默认退出框: 确定回调 quit, 取消回调 cancel
     */
    public static void showDefaultQuit(Context context, final JSMasterQuitCallBack callBack) {
        // Not cancelable, so back and outside touches do nothing. Each showing ends with exactly
        // one of quit() or cancel() when a button is pressed, and the button closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }
}
