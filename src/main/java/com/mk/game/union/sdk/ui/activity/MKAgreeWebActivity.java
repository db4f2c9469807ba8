/*
 * Shows a page with a title bar and a web view: startActivity packs the title and address into the
 * intent, and onCreate reads them back to fill the title and load the address. The layout and
 * views are looked up by name at run time through DynamicResource, so those names must exist in
 * the resources.
 */
package com.mk.game.union.sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mk.game.union.sdk.common.utils_base.utils.DynamicResource;

/**
 * 显示用户协议、隐私政策网页
 */
public class MKAgreeWebActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, MKAgreeWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Android refuses to start an activity from a non-activity context such as the application
        // unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DynamicResource.layout(this, "mk_union_activity_agree"));

        TextView tvTitle = findViewById(DynamicResource.id(this, "mk_union_tv_title"));
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(DynamicResource.id(this, "mk_union_iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebView webView = findViewById(DynamicResource.id(this, "mk_union_wv_agree"));
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
