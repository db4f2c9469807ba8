/*
 * Shows the user agreement page in a WebView. The constructor only schedules setUrl on the given
 * handler 20 ms later, so the view stays empty until then, and the layout is inflated and the page
 * loaded inside that posted Runnable.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ld.sdk.common.util.ResourceUtil;

public class UserAgreementView extends BaseAccountView {

    @Override
    public String getTitle() {
        return "用户协议";
    }

    @Override
    public void resetView() {

    }

    public UserAgreementView(final Activity activity,final Handler uiHandler) {
        super(activity);
        init(activity, uiHandler);
    }

    private void init(final Activity activity, final Handler uiHandler) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUrl(activity);
            }
        }, 20);
    }

    /**
     * Inflates ld_webview_layout as a child of this view each time it runs, then loads a fixed
     * agreement address into the WebView it contains.
     */
    public void setUrl(final Activity activity) {
        String url = "https://res.sdkvendor.example/html/xieYiSDK.html";
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(ResourceUtil.getResId(activity, "layout", "ld_webview_layout"), this);
        WebView webView = ResourceUtil.findView(activity, "account_content_agreement", view);
        webView.loadUrl(url);
    }
}
