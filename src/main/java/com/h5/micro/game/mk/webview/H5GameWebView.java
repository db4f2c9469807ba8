/*
 * A WebView subclass set up for the game page. Its constructor turns on JavaScript, DOM storage,
 * the database, file access, the wide viewport and media playback without a user gesture. It then
 * registers two bridge objects under the interface names from BaseH5GameJsImpl. The host sets the
 * outer IWebOutInterface later, and the bridge's logout reads it.
 */
package com.h5.micro.game.mk.webview;

import android.app.Activity;
import android.content.Context;

import com.h5.micro.game.mk.webview.base.BaseH5GameJsImpl;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面的 X5 WebView：打开游戏需要的设置，并注入 MKUnionSDK / MKUnionAdSDK 两个 js 接口
 */
public class H5GameWebView extends WebView {

    private IWebOutInterface mWebOutInterface;

    public H5GameWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        addJavascriptInterface(new H5GameJsImpl(this, activity), BaseH5GameJsImpl.INTERFACE_NAME);
        addJavascriptInterface(new H5GameAdJsImpl(this, activity), BaseH5GameJsImpl.AD_INTERFACE_NAME);
    }

    public void setWebOutInterface(IWebOutInterface webOutInterface) {
        mWebOutInterface = webOutInterface;
    }

    IWebOutInterface getWebOutInterface() {
        return mWebOutInterface;
    }
}
