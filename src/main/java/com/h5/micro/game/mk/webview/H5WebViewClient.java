package com.h5.micro.game.mk.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 游戏页面的 WebViewClient：http(s) 链接在页面内打开，其他协议（支付、拨号等）交给系统应用
 */
public class H5WebViewClient extends WebViewClient {

    private final Activity mActivity;

    public H5WebViewClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("H5MirMainActivity", "no app for " + url);
        }
        return true;
    }
}
