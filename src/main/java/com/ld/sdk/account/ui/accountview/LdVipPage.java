/*
 * Shows the membership web page inside the user center and bridges it to native account and
 * payment features. Twenty milliseconds after construction, setUrl inflates the layout and
 * configures the WebView. It then loads an entry URL that carries the current session id and sign,
 * and registers a bridge object named "obj" for page JavaScript. Page navigation is kept to the
 * entry URL's scheme and host. The bridge lets the page open user-center pages, send handler
 * messages, set the title, reload, navigate, read session data and start native payment. isWebBack
 * and every bridge method that touches webView or title_tv assume setUrl has finished, and setUrl
 * does nothing when there is no session.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.LoginManager;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

import android.webkit.JavascriptInterface;

/**
 * 畅心会员
 */

public class LdVipPage extends BaseAccountView {
    /**
     * Created in setUrl; stays null until the posted setUrl runs with a live session.
     */
    WebView webView;
    Activity mActivity;
    /**
     * Decides whether the top bar is shown and what the back arrow does.
     */
    boolean isLandscape;
    /**
     * Handler shared with the user-center popup; bridge callbacks post their UI work here and send
     * it message codes.
     */
    Handler mHandler;
    TextView title_tv;
    /**
     * Entry URL built in setUrl from the session; the reference for isVipSite and isWebBack.
     */
    private String vipWebUrl;
    /**
     * URL of the last page that finished loading, written in onPageFinished and read by isWebBack.
     */
    String currentVipWebUrl;

    public LdVipPage(Activity activity, Handler mHandler, boolean isLandscape) {
        super(activity);
        init(activity, mHandler, isLandscape);
    }

    private void init(final Activity activity, Handler mHandler, boolean isLandscape) {
        this.mHandler = mHandler;
        this.isLandscape = isLandscape;
        // Building the page is deferred by 20 ms through the handler, so the view is empty right
        // after construction.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUrl(activity);
            }
        }, 20);

    }

    public void setUrl(Activity activity) {
        Session session = LoginManager.getInstance().getCurSession();
        // Without a session nothing is inflated and webView, title_tv and vipWebUrl stay null.
        if (session == null) {
            return;
        }
        mActivity = activity;
        // Passing this as root attaches the inflated layout directly to this view.
        View inflate = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_vip_layout"), this);
        FrameLayout top_layout = ResourceUtil.findView(activity, "top_layout", inflate);
        ImageView back_img = ResourceUtil.findView(activity, "back_img", inflate);
        title_tv = ResourceUtil.findView(activity, "title_tv", inflate);
        top_layout.setVisibility(isLandscape ? VISIBLE : GONE);
        back_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait asks the popup to go back; landscape only steps back in web history,
                // and nothing happens if isWebBack returns false.
                if (!isLandscape) {
                    mHandler.sendEmptyMessage(UserCenterPopupWindow.BACK);
                } else {
                    isWebBack();
                }
            }
        });
        webView = ResourceUtil.findView(activity, "vip_web", inflate);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        //缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        // LOLLIPOP is API 21, so mixed content is blocked only on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);

        // The session id goes in as u and the sign as p, followed by fixed flags, after the
        // fragment marker.
        vipWebUrl = "https://activity.sdkhost.example/vipMob/#/?" +
                "u=" + session.sessionId + "&" +
                "p=" + session.sign + "&" +
                "login=1&from=ldq&app=sdk";
        //设置可以支持js    并且设置支持js的互相调用
        webView.addJavascriptInterface(new JavaScriptInterface(this), "obj");
        webView.loadUrl(vipWebUrl);
        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link itself. Same-site URLs are
            // loaded again by hand, and others are dropped. For example, if the entry URL is
            // https, a link to the same host over http is ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在会员页自己的站点内跳转，页面带有 obj 接口
                if (isVipSite(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recorded so isWebBack can tell whether the user has left the entry page.
                currentVipWebUrl = url;
                // At the root of history the fixed title is restored, replacing any title the page
                // set through setPageTitle.
                if (!webView.canGoBack()) {
                    setTitle("畅心会员");
                    title_tv.setText("畅心会员");
                }
            }
        });
    }

    /** url 与会员页同协议、同主机。 */
    boolean isVipSite(String url) {
        // A null URL never counts as the member site.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url), vip = Uri.parse(vipWebUrl);
        return vip.getScheme().equals(uri.getScheme()) && vip.getHost().equals(uri.getHost());
    }

    /**
     * Steps back one history entry and returns true only when the last finished URL differs from
     * the entry URL and the WebView has history; otherwise returns false and does nothing.
     */
    public boolean isWebBack() {
        if (currentVipWebUrl != null && !currentVipWebUrl.equals(vipWebUrl)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return false;
    }

    @Override
    public String getTitle() {
        return "畅心会员";
    }

    /**
     * Nothing to reset; the page keeps its web state.
     */
    @Override
    public void resetView() {

    }

    /**
     * Bridge exposed to page JavaScript as obj. WebView invokes these methods off the UI thread,
     * so the ones that change views post to page.mHandler.
     */
    public static class JavaScriptInterface {

        /**
         * The page whose handler, activity and views the bridge uses.
         */
        final LdVipPage page;


        public JavaScriptInterface(LdVipPage ldVipPage) {
            page = ldVipPage;
        }

        /*
         *  方法内部实现自己的逻辑
         * 直接通过WebView调用Android的本地方法
         */
        @JavascriptInterface
        public void jumpPage(int toWhere) {
            // Passes the page's value straight to showUserCenter, without posting to the handler.
            LoginManager.getInstance().showUserCenter(toWhere);
        }

        /**
         * 在线客服
         */
        @JavascriptInterface
        public void jumpKefu() {
            // Sends the same message 5 to the popup handler as LinkeCustom.
            page.mHandler.sendEmptyMessage(5);
        }

        /**
         * 在线客服
         */
        @JavascriptInterface
        public void LinkeCustom() {
            // Behaves exactly like jumpKefu.
            page.mHandler.sendEmptyMessage(5);
        }

        /**
         * web设置当前页面的 title
         */
        @JavascriptInterface
        public void setPageTitle(final String title) {
            // Posted so both the view title and title_tv change on the handler's thread.
            page.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    page.setTitle(title);
                    page.title_tv.setText(title);
                }
            });
        }

        /**
         * web调用刷新页面
         */
        @JavascriptInterface
        public void updatePage(final String title) {
            // Reloads the current page on the handler's thread; the title argument is not read.
            page.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    page.webView.reload();
                }
            });
        }

        /**
         * web调用刷新页面
         */
        @JavascriptInterface
        public void UpDataPage(final String title) {
            // Same behaviour as updatePage.
            page.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    page.webView.reload();
                }
            });
        }


        @JavascriptInterface
        public void toPage(final String toUrl, String sign, int i, int i1) {
            page.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Session session = LoginManager.getInstance().getCurSession();

                    // URLs outside the entry URL's scheme and host are dropped without feedback.
                    if (!page.isVipSite(toUrl)) {
                        return;
                    }
                    String url = toUrl +
                            "?uid=" + session.sessionId +
                            "&token=" + session.sign;
                    page.webView.loadUrl(url);
                }
            });
        }

        /**
         * 给 web 获取 用户信息
         */
        @JavascriptInterface
        public String getUserInfo() {
            // Serializes the session held by AccountApiImpl to JSON with Gson and returns it to
            // the page.
            return new Gson().toJson(AccountApiImpl.getInstance().getCurSession());
        }

        /**
         * 获取包体
         */
        @JavascriptInterface
        public String platform() {
            // Constant identifier returned to the page.
            return "ldsdk";
        }

        /**
         * @param cpOrderId     cp订单id       orderId
         * @param totalPrice    总价          amount
         * @param productName   商品名称       productName
         * @param productId     商品id
         * @param productDesc   商品描述
         * @param channel       一级渠道       channel
         * @param sunChannel    二级渠道       sunChannel
         * @param gameId        游戏id
         * @param roleId        角色id
         * @param roleName      角色名称
         * @param lianyunSdkKey sdkkey
         */
        @JavascriptInterface
        public void onPay(String cpOrderId, String totalPrice, String productName, String productId, String productDesc, String channel, String sunChannel, String gameId, String roleId, String roleName, String lianyunSdkKey) {
            //跳到本地支付
            ChargeInfo chargeInfo = new ChargeInfo();

            // Copies the page's arguments field by field into ChargeInfo; lianyunSdkKey becomes
            // appSecret and totalPrice becomes amount.
            chargeInfo.channel = channel;
            chargeInfo.sunChannel = sunChannel;
            chargeInfo.gameId = gameId;
            chargeInfo.appSecret = lianyunSdkKey;
            chargeInfo.orderId = cpOrderId;
            chargeInfo.amount = totalPrice;
            chargeInfo.productId = productId;
            chargeInfo.productDesc = productDesc;
            chargeInfo.productName = productName;
            chargeInfo.roleId = roleId;
            chargeInfo.roleName = roleName;
            // Server id and name are fixed here rather than taken from the page.
            chargeInfo.serverId = "23";
            chargeInfo.serverName = "阿里云";
            // The flag is stored as the string "false", not a boolean.
            chargeInfo.isLdCoinRecharge = "false";
            // uid and username come from the current session, not from the page.
            chargeInfo.uid = AccountApiImpl.getInstance().getCurSession().sessionId;
            chargeInfo.username = AccountApiImpl.getInstance().getCurSession().userName;

            // Native payment is shown over page.mActivity, and its result is handled on the
            // handler's thread.
            new PayApiImpl().showPay(page.mActivity, chargeInfo, new PayListener() {
                @Override
                public void callback(final int code, String msg, String phone, String amount, final String des) {
                    page.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 reloads the page so it shows the new state. Code -4 opens
                            // VerifyIdCardView with an empty click listener and shows no toast.
                            // Any other nonzero code shows des as a toast.
                            if (code != 0) {
                                if (code == -4) {
                                    //认证流程
                                    new VerifyIdCardView(page.mActivity, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    return;
                                }
                                LdToastUtil.toastMessage(page.mActivity, des);
                            } else {
                                // Guards the reload in case the page was never built.
                                if (page.webView != null) {
                                    page.webView.reload();
                                }
                            }
                        }
                    });
                }
            });

        }
    }

}
