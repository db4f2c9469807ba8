/*
 * Customer-service page built 20 ms after construction. It inflates its layout, hides the QR-code
 * section, and shows a WebView that loads the feedback URL from the init result, or a fixed
 * fallback URL when none is set. Links open inside the same WebView. After each page load a back
 * image is set up to step through WebView history, pass to the base view's back handler in
 * portrait, or hide in landscape. File inputs on the page go to the SDK picture chooser:
 * mUploadMessage holds the page's callback, and a one-shot receiver answers it when the chooser
 * broadcasts its result.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.LoginManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class QQGroupPageView extends BaseAccountView {
    Activity mActivity;
    private static final String QQ_URL = "https://wpa1.qq.com/LywVurnS?_type=wpa&qidian=true";
    private static final String QQ_URL_CONTENT = "https://webpage.qidian.qq.com/2/chat-customer/h5/index.html?";

    boolean isLandscape;
    ValueCallback<Uri[]> mUploadMessage;
    ImageView mBackImg;


    /**
     * init is deferred through the handler, so mActivity and isLandscape stay unset until the
     * runnable runs. The runnable captures context, so it must not be reassigned.
     */
    public QQGroupPageView(Activity context, Handler handler) {
        super(context);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(context);
            }
        },20L);
    }

    final void init(Activity context) {
        this.mActivity = context;
        View rootView = LayoutInflater.from(context).inflate(this.getResources().getIdentifier("ld_qq_group_page", "layout", context.getPackageName()), this);
        // In landscape no back control is shown on the first page.
        isLandscape = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        View qidianLayout = ResourceUtil.findView(context,"qidian_layout",rootView);
        View qrCodeLayout = ResourceUtil.findView(context,"qr_code_layout",rootView);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the web section is shown; the QR-code section stays hidden.
        qrCodeLayout.setVisibility(GONE);
        qidianLayout.setVisibility(VISIBLE);
        loadQiDian(context, rootView);

    }
    ChosePicBroadcast mChosePicBroadcast;

    /**
     * Enables JavaScript, DOM storage and the database so the chat page can run, and disables zoom
     * with a single-column, wide-viewport layout.
     */
    private void loadQiDian(Context context, View view) {
        WebView webView = ResourceUtil.findView(context,"web_view",view);
        mBackImg = ResourceUtil.findView(context,"back_img",view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setGeolocationEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // A non-null feedbackUrl is used even if it is empty. The fixed URL is used only when the
        // init result or its feedbackUrl is null.
        if (initResult != null && initResult.feedbackUrl != null) {
            webView.loadUrl(initResult.feedbackUrl);
        } else {
            webView.loadUrl(QQ_URL);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Each link the page navigates to is loaded in this WebView, and returning true keeps
            // the system from handing it elsewhere.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
            }

            // Runs after each page load, so the back image follows the current history. With
            // history it steps back and is shown; without history, portrait hands it to
            // setBackListener and landscape hides it. The click re-checks canGoBack because
            // history can change between the load and the click.
            public void onPageFinished(WebView view, String url) {
                if (webView.canGoBack()) {
                   mBackImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                               if (webView.canGoBack()) {
                                   webView.goBack();
                               }
                        }
                    });
                    mBackImg.setVisibility(View.VISIBLE);
                } else if (!isLandscape){
                    setBackListener(mBackImg);
                }else {
                    mBackImg.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Created as a field initializer, so it exists before the deferred loadQiDian attaches it.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView webView, int newProgress) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                mUploadMessage = valueCallback;
                chosePic();
            return true;
        }
    };

    /**
     * Starts the SDK picture chooser and registers for its "sdk_chose_pic" result. Only this app
     * can deliver it: on API 33+ the receiver is not exported, below that it asks senders for the
     * app's own signature permission (declared in the manifest), as ContextCompat does.
     */
    final void chosePic() {
        LoginManager.getInstance().choosePicture();
        mChosePicBroadcast = new ChosePicBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sdk_chose_pic");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mChosePicBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mChosePicBroadcast, intentFilter,
                    mActivity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Answers the stored callback with the chosen image URI when the broadcast reports success and
     * carries one, and with an empty array otherwise, so a pending file input is not left waiting.
     */
    class ChosePicBroadcast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String image_uri = null;
            try {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    image_uri = intent.getStringExtra("image_uri");
                }
                if (mUploadMessage != null && image_uri != null) {
                    mUploadMessage.onReceiveValue(new Uri[]{Uri.parse(image_uri)});
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(new Uri[]{});
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The receiver unregisters itself after one result, so each chooser opening in
            // chosePic registers a fresh one.
            if (mActivity != null && mChosePicBroadcast != null) {
                mActivity.unregisterReceiver(mChosePicBroadcast);
            }

        }
    }

    /**
     * Fills the QR-code section. The default number is replaced by the init result's qq when that
     * value is non-empty.
     */
    private void loadQRCode(Activity activity, View view) {
        TextView hint = ResourceUtil.findView(activity,"qq_group_text",view);
        TextView content = ResourceUtil.findView(activity,"desc_text",view);
        Button qq = ResourceUtil.findView(activity,"copy_group_number",view);
        content.setText("如遇到账号问题，充值异常或其他游戏问题，请点击下方联系星河官方客服咨询。");

        String qqNumber = "100000000";
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        if (initResult != null && initResult.qq != null && !initResult.qq.equals("")) {
            qqNumber = initResult.qq;
        }

        hint.setVisibility(GONE);
        qq.setText("联系客服");

        // Copied into a final local because qqNumber is reassigned and the click listener can only
        // capture an effectively final value.
        final String finalQqNumber = qqNumber;
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The init result is read again at click time. Without a non-empty qqurl the
                // number is copied through ScreenFitUtils; otherwise CommonUtil.openUrl opens
                // feedbackUrl.
                InitResult initResult = AccountApiImpl.getInstance().getInitResult();
                if (initResult == null || initResult.qqurl == null || initResult.qqurl.equals("")) {
                    ScreenFitUtils.copyQQGroup(activity, finalQqNumber);
                } else {
                    CommonUtil.openUrl(activity, "2", initResult.feedbackUrl, false);
                }
            }
        });
    }

    @Override
    public void resetView() {

    }

    @Override
    public String getTitle() {
        return "客服";
    }


}
