/*
 * Abstract base that each channel adapter extends. Its business calls log the call and keep the
 * caller's listener in a field. The subclass can later hand that listener to the result helpers
 * inherited from ChannelListenerImpl once the channel answers. Each lifecycle hook only writes a
 * log line, and onKeyDown reports the key as not handled. Subclasses must supply loadChannel and
 * isSupport. When they override init, login, purchase or exit, they should call super or store the
 * listener themselves.
 */
package com.mk.game.union.sdk.common.utils_base.parse.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.interfaces.LifeCycleInterface;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardInterface;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.util.HashMap;

/**
 * 渠道接口父类
 */
public abstract class Channel extends ChannelListenerImpl implements ChannelBusinessInterface, LifeCycleInterface, ProguardInterface {

    //渠道回调登录数据key
    public static final String PARAMS_OAUTH_URL = "PARAMS_OAUTH_URL";
    public static final String PARAMS_OAUTH_TYPE = "PARAMS_OAUTH_TYPE";

    /**
     * Public and set from outside this class. Here it is read only by toString.
     */
    public ChannelBeanList.ChannelBean mChannelBean;

    /**
     * Each field holds the listener from the latest init, login, purchase or exit call
     * respectively. It stays null until that call is made, and a repeated call replaces it. logout
     * and uploadRoleInfo take no listener, so they store nothing.
     */
    protected CallBackListener mInitCallBackListener, mAccountListener, mPurchaseCallBackListener, mExitCallBackListener;

    @Override
    public String toString() {
        return "Channel{" +
                "mChannelBean=" + mChannelBean +
                '}';
    }


    /**
     * ChannelManager.loadAllChannels calls this once for each channel it creates.
     */
    protected abstract void loadChannel(); //加载渠道相关的准备工作


    /**
     * 渠道版本号
     *
     * @return 渠道版本号
     */
    public String getChannelVersion() {
        // The base class reports no version, so callers must allow for null unless the subclass
        // overrides this.
        return null;
    }


    @Override
    public void init(Context context, HashMap<String, Object> params, CallBackListener callBackListener) {
        // The log tag comes from the runtime subclass name, so each adapter's calls can be told
        // apart in the log.
        MKULogUtil.w(this.getClass().getSimpleName() + " init");
        // Kept so the subclass can pass it to onChannelInitSuccess or onChannelInitFailure when
        // the channel answers. If the field is left null, those helpers silently skip the
        // callback.
        mInitCallBackListener = callBackListener;
    }

    @Override
    public void login(Context context, HashMap<String, Object> params, CallBackListener callBackListener) {
        MKULogUtil.w(this.getClass().getSimpleName() + " login");
        // Kept so the subclass can pass it to the login result helpers, which wrap the channel's
        // login data before calling it.
        mAccountListener = callBackListener;
    }

    @Override
    public void logout(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " logout");
    }

    @Override
    public void uploadRoleInfo(Context context, HashMap<String, Object> params) {
        MKULogUtil.w(this.getClass().getSimpleName() + " uploadRoleInfo");
    }

    @Override
    public void purchase(Context context, HashMap<String, Object> params, CallBackListener callBackListener) {
        MKULogUtil.w(this.getClass().getSimpleName() + " purchase");
        // Kept so the subclass can pass it to the purchase helpers. These report cancel, failure
        // and the separate complete case through onFailure with different codes.
        mPurchaseCallBackListener = callBackListener;
    }

    @Override
    public void exit(Context context, CallBackListener callBackListener) {
        MKULogUtil.w(this.getClass().getSimpleName() + " exit");
        // Stored even when null. Passing a null listener on to onChannelExitSuccess makes that
        // method finish the game activity and end the process instead of calling back.
        mExitCallBackListener = callBackListener;
    }

    @Override
    public void onAttachedToWindow(Context context) {
        // Unlike the other hooks, this one and attachBaseContext log a fixed text without the
        // subclass name.
        MKULogUtil.w("channel onAttachedToWindow");
    }

    @Override
    public void attachBaseContext(Context context) {
        MKULogUtil.w("channel attachBaseContext");
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Context context, Bundle savedInstanceState) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onRestoreInstanceState");
    }

    @Override
    public void onStart(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onResume(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onStop(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onRestart(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onRestart");
    }

    @Override
    public void onDestroy(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onNewIntent");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onRequestPermissionsResult");
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onConfigurationChanged");
    }

    @Override
    public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onKeyDown");
        // false tells the caller the base class did not handle the key.
        return false;
    }

    @Override
    public void onBackPressed(Context context) {
        MKULogUtil.w(this.getClass().getSimpleName() + " onBackPressed");
    }

    /**
     * 显示悬浮框
     *
     * @param context 上下文
     */
    public void showFloatView(Context context) {

    }

    /**
     * 关闭悬浮框
     *
     * @param context 上下文
     */
    public void dismissFloatView(Context context) {

    }

    /**
     * 当前渠道是否支持该功能类型
     *
     * @param functionType 功能类型
     * @return 是否支持
     */
    public abstract boolean isSupport(int functionType);
}
