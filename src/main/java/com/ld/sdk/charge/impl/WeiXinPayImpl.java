/*
 * Handles a WeChat Pay order by first checking that the pay plugin package is installed. pay
 * returns false when it is missing, and otherwise reports failure to the callback and returns
 * true.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ld.sdk.charge.entry.Result;
import com.ld.sdk.charge.payment.ChargePayCallback;

/**
 * 微信支付的替身（计费服务不重建，不是真的微信支付）：微信支付要经支付插件应用，先查它是否安装，
 * 没有时 pay 为 false（调用方提示找不到插件）；装了也只回答未支付。
 */
public class WeiXinPayImpl {
    /** 支付插件应用的包名（占位）。 */
    static final String PLUGIN_PACKAGE = "com.ld.sdk.payplugin";
    private final Activity activity;
    final Result result;
    private final ChargePayCallback callback;

    public WeiXinPayImpl(Activity activity, Result result, ChargePayCallback callback) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    public boolean pay() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is how absence is detected.
            activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (callback != null) {
            callback.payFail();
        }
        return true;
    }
}
