/*
 * Runs an HTML5 game in an X5 WebView inside one full-screen activity and drives it through the
 * MKUnionSDK account flow. onCreate builds the views, registers a screen on/off receiver, starts
 * SDK initialisation and binds the game service. SDK init success creates the WebView if needed
 * and schedules a delayed login. A login success event stores the game URL and loads it through
 * startGameUrl and realStartGameUrl. The WebView stays invisible until its page finishes, while a
 * progress panel and background image cover the screen. The shared flags mAutoLoad, mLocked and
 * mHasFocus coordinate a deferred load, screen-off pausing and system-bar hiding, and the
 * activity's lifecycle callbacks also pass through to the SDK.
 */
package com.h5.micro.game.mk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h5.micro.game.mk.service.H5GameService;
import com.h5.micro.game.mk.service.H5GameServiceManager;
import com.h5.micro.game.mk.service.X5InitCallback;
import com.h5.micro.game.mk.utils.ButtonUtil;
import com.h5.micro.game.mk.utils.HideVirtualButtonHelper;
import com.h5.micro.game.mk.utils.PackageUtil;
import com.h5.micro.game.mk.utils.SharePreferencesUtil;
import com.h5.micro.game.mk.utils.notch.NotchTools;
import com.h5.micro.game.mk.webview.H5GameWebView;
import com.h5.micro.game.mk.webview.H5WebViewClient;
import com.h5.micro.game.mk.webview.IWebOutInterface;
import com.mk.game.union.sdk.api.MKUnionSDK;
import com.mk.game.union.sdk.bean.info.AccountEventResultInfo;
import com.mk.game.union.sdk.common.base.exception.MKUnionSDKParametersException;
import com.mk.game.union.sdk.listener.AccountCallBackListener;
import com.mk.game.union.sdk.listener.ExitCallBackListener;
import com.mk.game.union.sdk.listener.InitCallBackListener;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * X5 WebView 游戏
 */
public class H5MirMainActivity extends Activity implements X5InitCallback {

    public static final String TAG = "H5MirMainActivity";

    /**
     * Delay in milliseconds between a login() request and the SDK login call, which login() posts
     * on mHandler.
     */
    private static final int LOGIN_DELAY_MILLIS = 1000;

    /**
     * 是否初次进入游戏
     */
    private static final String FIRST_IN = "MIR_FIRST_IN";

    /**
     * Main-looper handler for the delayed login, the delayed hiding of the loading panel and the
     * debounced system-bar hiding, so every posted task runs on the UI thread.
     */
    private Handler mHandler;

    /**
     * Parent of the game WebView: initWebView adds the view here and onDestroy removes it before
     * destroying it.
     */
    private RelativeLayout mRlRootView;

    /**
     * Stays null until initWebView runs with the X5 flag set; startGameUrl, x5initSuccess,
     * screenOff, onResume and onDestroy all branch on whether it exists.
     */
    private H5GameWebView mH5GameWebView;

    /**
     * 屏幕状态广播接收器
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    private IntentFilter mIntentFilter;

    /**
     * Views found in initView: the background image, the page-load progress panel with its text
     * and bar, the manual login button shown after a failed or cancelled login, and the loading
     * panel shown during SDK init.
     */
    private ImageView mIvBg;
    private LinearLayout mLlProgress;
    private TextView mTvGameTips;
    private ProgressBar mProgress;
    private Button mBtnLogin;
    private LinearLayout mLlLoading;

    /**
     * 游戏网址
     */
    private String mGameUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because initSDK's callbacks and login() post delayed tasks to it.
        mHandler = new Handler(Looper.getMainLooper());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HideVirtualButtonHelper.hide(getWindow().getDecorView());
        adaptStatusBar();
        // 设置View可见性更改监听
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Forwards to the private handler, which hides the bars again whenever the
                        // system brings them back.
                        H5MirMainActivity.this.onSystemUiVisibilityChange(visibility);
                    }
                });
        // 初始化View
        initView();
        // 初始化监听
        initListener();
        // SDK的各个生命周期方法需要调用
        MKUnionSDK.getInstance().onCreate(this, savedInstanceState);
        // x5initSuccess can be reached both from the SDK init callback and from the bound service;
        // its null check on mH5GameWebView keeps a second WebView from being built.
        initSDK();
        initX5();
    }

    /**
     * If the hide-navigation bit is still set, the bars are already hidden and nothing is done;
     * otherwise the bars have come back, for example after a swipe, and are hidden again.
     */
    private void onSystemUiVisibilityChange(int visibility) {
        // 全面屏的适配
        if ((visibility & HideVirtualButtonHelper.getSystemUIFlagHideNavigation()) != 0) {
            return;
        }
        HideVirtualButtonHelper.hide(getWindow().getDecorView());
    }

    /**
     * Acts only when the SDK allows the status bar to be used. A 16:9 screen goes full screen
     * while still using the status bar. Other ratios get a translucent status bar, unless the
     * window reports a notch, in which case nothing is changed.
     */
    private void adaptStatusBar() {
        final boolean allowUseStatusBar = MKUnionSDK.getInstance().isAllowUseStatusBar();
        if (allowUseStatusBar) {
            final boolean is16To9 = is16To9();
            if (is16To9) {
                Log.i(TAG, "is16To9:" + is16To9);
                NotchTools.getFullScreenTools().fullScreenUseStatus(this);
            } else {
                // 判断是否刘海屏手机
                final boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
                Log.i(TAG, "isNotch:" + isNotchScreen);
                if (!isNotchScreen) {
                    NotchTools.getFullScreenTools().translucentStatusBar(this);
                }
            }
        }
    }

    /**
     * Picks the long and short sides from the current orientation and compares their ratio to 16/9
     * with a tolerance of 0.1. A 1920x1080 screen gives 1.778, a difference of 0, so true. A
     * 2340x1080 screen gives 2.167, off by 0.389, so false. A 1280x800 screen gives 1.6, off by
     * 0.178, so false.
     */
    private boolean is16To9() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int longSide;
        int shortSide;
        Configuration configuration = getResources().getConfiguration();
        // 以长边比短边计算屏幕比例
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            longSide = displayMetrics.widthPixels;
            shortSide = displayMetrics.heightPixels;
        } else {
            longSide = displayMetrics.heightPixels;
            shortSide = displayMetrics.widthPixels;
        }
        return Math.abs(longSide / (float) shortSide - 16 / 9f) < 0.1f;
    }

    /**
     * 初始化X5服务，绑定成功后设置X5初始化回调
     */
    private void initX5() {
        // The callback is set only once the binder is available; from then on the service can call
        // x5initSuccess on this activity.
        H5GameServiceManager.init(this, new H5GameService.BinderCallback() {
            @Override
            public void onBind() {
                H5GameServiceManager.getH5gameBinder().setX5InitCallback(H5MirMainActivity.this);
            }
        });
    }

    /**
     * Resources are found by name through getIdentifier rather than generated constants, so these
     * names must exist among the package's layout and id resources.
     */
    private void initView() {
        setContentView(getResources().getIdentifier("mir_mk_activity_main", "layout", getPackageName()));
        mRlRootView = findViewById(getResources().getIdentifier("mir_mk_rl_root_view", "id", getPackageName()));
        mIvBg = findViewById(getResources().getIdentifier("mir_mk_img_bg", "id", getPackageName()));
        mLlProgress = findViewById(getResources().getIdentifier("mir_mk_ll_progress", "id", getPackageName()));
        mTvGameTips = findViewById(getResources().getIdentifier("mir_mk_game_tips", "id", getPackageName()));
        mProgress = findViewById(getResources().getIdentifier("mir_mk_progress", "id", getPackageName()));
        mBtnLogin = findViewById(getResources().getIdentifier("mir_mk_btn_login", "id", getPackageName()));
        mLlLoading = findViewById(getResources().getIdentifier("mir_mk_ll_loading", "id", getPackageName()));

        // The loading panel and background are shown before initWebView, which creates the WebView
        // only when X5 is already flagged ready.
        displayLoadingView(true);
        showGameBg();

        initWebView();
    }

    private void showGameBg() {
        // Both callers, initView() and reLogin()'s UI runnable, are on the UI thread already, so
        // runOnUiThread runs this at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvBg.setVisibility(View.VISIBLE);
                // try-with-resources closes the asset stream; on IOException the trace is printed
                // and the image view stays visible with no new drawable.
                try (InputStream in = getAssets().open("mir_mk_game_bg.png")) {
                    Drawable drawable = Drawable.createFromStream(in, null);
                    mIvBg.setImageDrawable(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Showing is immediate, but hiding is posted 500 ms later on mHandler, so the panel stays up
     * briefly after SDK init ends.
     */
    private void displayLoadingView(boolean visible) {
        if (visible) {
            mLlLoading.setVisibility(View.VISIBLE);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlLoading.setVisibility(View.INVISIBLE);
                }
            }, 500);
        }
    }

    /**
     * Does nothing while the X5 flag is unset, which leaves mH5GameWebView null. Otherwise it
     * builds the WebView, attaches it to the root layout and wires the logout bridge, the chrome
     * client for progress, console and alerts, and the page client that toggles visibility.
     */
    private void initWebView() {
        if (H5MirApplication.x5InitSuccess) {
            mH5GameWebView = new H5GameWebView(this);
            mRlRootView.addView(mH5GameWebView);

            // Lets page code request an SDK logout; parameter errors are only printed.
            mH5GameWebView.setWebOutInterface(new IWebOutInterface() {
                @Override
                public void innerLogout() {
                    try {
                        MKUnionSDK.getInstance().logout(H5MirMainActivity.this);
                    } catch (MKUnionSDKParametersException e) {
                        e.printStackTrace();
                    }
                }
            });

            mH5GameWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    Log.d(TAG, "game url load progress " + newProgress);
                    // Each progress step updates both the bar and the tip text.
                    updateProgress(newProgress);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    if (consoleMessage != null) {
                        Log.d(TAG, "onConsoleMessage "
                                + consoleMessage.message() + " -- From line "
                                + consoleMessage.lineNumber() + " of "
                                + consoleMessage.sourceId());
                    } else {
                        Log.d(TAG, "onConsoleMessage null");
                    }
                    // Returning true marks the message as handled once it is logged.
                    return true;
                }

                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                    showToast(message);
                    // The message appears only as a toast; the alert is answered at once so the script goes on.
                    jsResult.confirm();
                    return true;
                }
            });
            mH5GameWebView.setWebViewClient(new H5WebViewClient(this) {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    // The progress panel reappears each time a page starts loading.
                    mLlProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // realStartGameUrl leaves the WebView invisible; it is shown only here, once
                    // the page finishes, and the progress panel is hidden at the same time.
                    webView.setVisibility(View.VISIBLE);
                    mLlProgress.setVisibility(View.INVISIBLE);
                    Log.d(TAG, "game url load progress onPageFinished");
                }
            });

            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The percent sign is passed as
     * an argument instead of being written into the pattern, so it needs no escaping: progress 45
     * shows 游戏资源加载(45%).
     */
    private void updateProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(progress);
                mTvGameTips.setText(String.format(Locale.getDefault(), "游戏资源加载(%d%s)", progress, "%"));
            }
        });
    }

    /**
     * The receiver registered here is unregistered in onDestroy through unRegisterListener, so the
     * two calls must stay paired.
     */
    private void initListener() {
        // 初始化广播接收
        mScreenReceiver = new ScreenBroadcastReceiver();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 注册广播接收
        registerReceiver(mScreenReceiver, mIntentFilter);

        // 手动登录事件
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the helper reports as fast repeats for this button id are dropped;
                // login() applies its own repeat check as well.
                if (!ButtonUtil.isFastDoubleClick(mBtnLogin.getId())) {
                    login();
                }
            }
        });
    }

    private void unRegisterListener() {
        // 注销广播
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * Only logs; the WebView is resumed in onResume, not here.
     */
    private void screenOn() {
        Log.d(TAG, "screenOn");
    }

    /**
     * screenOff sets mLocked and onResume clears it. onResume resumes the WebView only when it was
     * paused this way, and ordinary onPause does not pause the WebView. mHasFocus mirrors the last
     * window focus and gates hideVirtualButtonIfHasFocus.
     */
    private boolean mLocked = false;
    private boolean mHasFocus = false;

    private void screenOff() {
        Log.d(TAG, "screenOff");
        // 标记已锁屏，onResume 时恢复 WebView
        mLocked = true;
        if (mH5GameWebView != null) {
            mH5GameWebView.onPause();
        }
    }

    /**
     * Runs after a logout event or a retry. It hides the game WebView, redraws the background and
     * starts a new delayed login. It dereferences mH5GameWebView, so the WebView must already
     * exist.
     */
    private void reLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reLogin");
                mH5GameWebView.setVisibility(View.INVISIBLE);
                showGameBg();
                login();
            }
        });
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel an earlier pending post of it.
     */
    private Runnable mHideVirtualButton = new Runnable() {
        @Override
        public void run() {
            HideVirtualButtonHelper.hide(getWindow().getDecorView());
            adaptStatusBar();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e(TAG, "hasFocus = " + hasFocus);
        mHasFocus = hasFocus;
        // Hiding waits 300 ms after a focus change; losing focus cancels a hide that is still
        // pending.
        hideVirtualButtonIfHasFocus(300);
    }

    /**
     * Registers an account listener and an init listener. Init success flags X5 ready, creates the
     * WebView if needed, hides the loading panel after 500 ms and requests a login. Init failure
     * clears the URL and opens the blocking retry dialog. Parameter errors thrown by init are only
     * printed.
     */
    private void initSDK() {
        try {
            MKUnionSDK.getInstance().init(this, new AccountCallBackListener() {
                @Override
                public void onAccountEventCallBack(AccountEventResultInfo result) {
                    Log.d(TAG, "login result info:" + result.toString());
                    // Event codes handled are login success, failure and cancel, and logout, which
                    // leads to a new login. Any other code is only logged.
                    switch (result.getEventType()) {
                        case LOGIN_SUCCESS:
                            // The URL is kept for realStartGameUrl, and startGameUrl then decides
                            // whether to load now or defer.
                            mGameUrl = result.getUserInfo().getGameUrl();
                            // 需要考虑X5内核初始化时机
                            startGameUrl();
                            break;
                        case LOGIN_FAILURE:
                            String msg = "登录失败：" + result.getMessage();
                            // Login failure shows a toast but no dialog, and brings back the
                            // manual login button.
                            handleGameUrlFailure(msg, true, false);
                            mBtnLogin.setVisibility(View.VISIBLE);
                            break;
                        case LOGIN_CANCEL:
                            Log.w(TAG, "登录取消");
                            mBtnLogin.setVisibility(View.VISIBLE);
                            break;
                        case LOGOUT_SUCCESS:
                            // A logout leads straight back to the background screen and a new
                            // login.
                            reLogin();
                            break;
                    }
                }
            }, new InitCallBackListener() {
                @Override
                public void onSuccess() {
                    // The shared flag is set before x5initSuccess so that the initWebView call
                    // inside it actually builds the WebView.
                    H5MirApplication.x5InitSuccess = true;

                    x5initSuccess();

                    displayLoadingView(false);

                    login();

                    Log.d(TAG, "初始化成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    displayLoadingView(false);
                    Log.e(TAG, "init failure msg:" + msg + "[" + code + "]");
                    String alertMsg = "初始化失败 = " + msg;
                    handleGameUrlFailure(alertMsg, false, true);
                }
            });
        } catch (MKUnionSDKParametersException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the call when the helper reports a fast repeat. Otherwise it posts the SDK login
     * LOGIN_DELAY_MILLIS later, and at that moment logs in only if SDK init has succeeded, so a
     * request made before init completes is skipped without notice.
     */
    private void login() {
        if (ButtonUtil.isFastDoubleClick()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 只有正常初始化成功后才可以走登录
                    if (MKUnionSDK.getInstance().isInitSuccess()) {
                        MKUnionSDK.getInstance().login(H5MirMainActivity.this);
                    }
                } catch (MKUnionSDKParametersException e) {
                    e.printStackTrace();
                }
            }
        }, LOGIN_DELAY_MILLIS);
    }

    /**
     * Logs the message, optionally toasts it, clears the stored game URL and optionally opens the
     * blocking error dialog. Login failure asks for the toast only; init failure asks for the
     * dialog only.
     */
    private void handleGameUrlFailure(String msg, boolean allowToast, boolean showAlertDialog) {
        Log.e(TAG, "msg = " + msg);
        if (allowToast) {
            showToast(msg);
        }
        mGameUrl = "";
        if (showAlertDialog) {
            errorDialog(msg);
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot dismiss it and the
     * user must either exit or retry. Retry logs in again if the SDK reports init success,
     * otherwise it runs initSDK again.
     */
    private void errorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 结束进程之前可以把你游戏应该退出的东西全部结束掉
                finish();
                // After finish, the process is killed and System.exit is called, the same exit
                // sequence used by the exit dialogs.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }).setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (MKUnionSDK.getInstance().isInitSuccess()) {
                    reLogin();
                } else {
                    initSDK();
                }
            }
        }).create().show();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the SDK to run its exit flow. When the SDK's own dialog confirms, the process ends.
     * When the SDK has no dialog, a local dialog offers exit or return, and return goes through
     * the same cancel callback, which does nothing.
     */
    private void exit() {
        try {
            MKUnionSDK.getInstance().exit(this, new ExitCallBackListener() {
                @Override
                public void onExitDialogSuccess() {
                    // 结束进程之前可以把你游戏应该退出的东西全部结束掉
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onNotExitDialog() {
                    // 没有退出弹窗
                    // 这里可以自定义提示窗口，来确定是否退出
                    AlertDialog.Builder builder = new AlertDialog.Builder(H5MirMainActivity.this);
                    builder.setTitle("退出游戏");
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    builder.setNegativeButton("返回游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onExitDialogCancel();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

                @Override
                public void onExitDialogCancel() {
                    // 退出弹窗取消
                }
            });
        } catch (MKUnionSDKParametersException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void x5initSuccess() {
        if (mH5GameWebView == null) {
            initWebView();
            final IX5WebViewExtension x5WebViewExtension = mH5GameWebView.getX5WebViewExtension();
            Log.w(TAG, "x5初始化 x5WebViewExtension 是否x5内核" + (x5WebViewExtension != null));
            // 检查是否已经有获取了登录信息，然后再走startGameUrl方法
            if (mAutoLoad) {
                startGameUrl();
            }
        }
    }

    /**
     * Set when a login success arrived before the WebView existed and loading was deferred;
     * realStartGameUrl clears it after loading.
     */
    private boolean mAutoLoad = false;

    /**
     * The login button is hidden on the UI thread first. With a WebView present, the URL loads at
     * once. Without one, a first run (FIRST_IN still at its default true) that disallows the
     * system WebView defers loading through mAutoLoad; otherwise the WebView is created and the
     * URL is loaded right away.
     */
    private void startGameUrl() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnLogin.setVisibility(View.GONE);
            }
        });
        if (mH5GameWebView != null) {
            realStartGameUrl();
        } else {
            final boolean firstIn = SharePreferencesUtil.getBoolean(FIRST_IN, true);
            if (firstIn && !allowUseSystemWebView()) {
                // 等待X5初始化完成后再自动加载
                mAutoLoad = true;
            } else {
                initWebView();
                realStartGameUrl();
            }
        }
    }

    private void realStartGameUrl() {
        // Once FIRST_IN is stored as false, later startGameUrl calls take the immediate-load
        // branch instead of deferring.
        SharePreferencesUtil.putBoolean(FIRST_IN, false);
        // Fills the root layout and stays invisible until onPageFinished shows it.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mH5GameWebView.setLayoutParams(layoutParams);
        mH5GameWebView.setVisibility(View.INVISIBLE);
        mH5GameWebView.loadUrl(mGameUrl);
        mAutoLoad = false;
    }

    /**
     * 是否允许优先使用系统webview
     *
     * @return true 允许并加载游戏url页面，false 不允许并不加载游戏界面
     */
    private boolean allowUseSystemWebView() {
        // Returns true in both branches; the package check only chooses which line is logged.
        if (PackageUtil.isYeShenSimulator(this)) {
            Log.w(TAG, "allowUseSystemWebView is yeshen");
            return true;
        }
        Log.d(TAG, "allowUseSystemWebView");
        return true;
    }

    /**
     * Registered in initListener for screen on and off; other actions are ignored.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOff();
            }
        }
    }

    /**
     * From here on, each callback calls super and passes the same arguments to the SDK; onResume,
     * onDestroy and the key handler do more.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MKUnionSDK.getInstance().attachBaseContext(newBase);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MKUnionSDK.getInstance().onAttachedToWindow(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MKUnionSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MKUnionSDK.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MKUnionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MKUnionSDK.getInstance().onResume(this);
        // Resumes the WebView only when screenOff paused it, and clears the flag first so a later
        // resume does not repeat it.
        if (mH5GameWebView != null && mLocked) {
            mLocked = false;
            mH5GameWebView.onResume();
            Log.d(TAG, "onResume");
        }
        HideVirtualButtonHelper.hide(getWindow().getDecorView());
        adaptStatusBar();
        // With focus, the bars are hidden again at once; without focus, any pending delayed hide
        // is cancelled.
        hideVirtualButtonIfHasFocus(0);
    }

    /**
     * A positive delay posts the shared runnable, for example after several focus changes within
     * 300 ms the bars are hidden once. A zero delay hides the bars immediately. Without focus,
     * pending posts are removed instead.
     */
    private void hideVirtualButtonIfHasFocus(long delayMillis) {
        if (mHasFocus) {
            if (delayMillis > 0) {
                // 延迟执行，重复触发时只保留最后一次
                mHandler.removeCallbacks(mHideVirtualButton);
                mHandler.postDelayed(mHideVirtualButton, delayMillis);
            } else {
                HideVirtualButtonHelper.hide(getWindow().getDecorView());
                adaptStatusBar();
            }
        } else {
            mHandler.removeCallbacks(mHideVirtualButton);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MKUnionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MKUnionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MKUnionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MKUnionSDK.getInstance().onDestroy(this);
        // The WebView is detached from the root before it is destroyed and the field is cleared;
        // the receiver registered in onCreate is then unregistered and the process exits.
        if (mH5GameWebView != null) {
            mRlRootView.removeView(mH5GameWebView);
            mH5GameWebView.destroy();
            mH5GameWebView = null;
        }
        unRegisterListener();
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MKUnionSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MKUnionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MKUnionSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MKUnionSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees each key first and may consume it.
        if (MKUnionSDK.getInstance().onKeyDown(this, keyCode, event)) {
            return true;
        }
        // Only the back key's down event is intercepted; returning true keeps it from reaching
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键走退出流程
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MKUnionSDK.getInstance().onBackPressed(this);
    }
}
