/*
 * Privacy policy page whose content is built 20 ms after construction on the given handler: the
 * web view layout is inflated into this view and a fixed policy URL is loaded.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ld.sdk.common.util.ResourceUtil;

public class PrivacyPolicyView extends BaseAccountView {

    /**
     * Until the posted runnable runs, this view has no children.
     */
    public PrivacyPolicyView(Activity context,Handler mHandler) {
        super(context);
        this.init(context,mHandler);
    }

    /**
     * 初始化视图
     */
    private void init(final Activity context,Handler mHandler) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUrl(context);
            }
        },20L);
    }

    /**
     * Each call inflates another copy of the layout into this view before loading the page.
     */
    public void setUrl(Activity context){
        View content = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context,"layout","ld_webview_layout"), this);
        WebView webView = ResourceUtil.findView(context,"account_content_agreement",content);
        String privateUrl = "https://www.vendor.example/privacy.html";
        webView.loadUrl(privateUrl);
    }
    /**
     * 获取标题文字
     */
    @Override
    public String getTitle() {
        return "隐私政策";
    }

    @Override
    public void resetView() {
    }
}
