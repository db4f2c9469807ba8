/*
 * A WebViewClient whose constructor ignores its Activity and overrides nothing, so page events get
 * the base class's default handling.
 */
package com.h5.micro.game.mk.webview;

import android.app.Activity;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * 游戏页面的 WebViewClient，H5MirMainActivity 在其上显示页面加载进度
 */
public class H5WebViewClient extends WebViewClient {

    public H5WebViewClient(Activity activity) {
    }
}
