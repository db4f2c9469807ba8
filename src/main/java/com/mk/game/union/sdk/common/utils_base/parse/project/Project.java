/*
 * Base class for a channel project: most of its SDK entry points (init, login, purchase, ads,
 * account, float view) and Activity lifecycle hooks only log the runtime subclass name through
 * MKULogUtil, so a subclass overrides just what its channel needs.
 * ProjectBeanList.ProjectBean.invokeGetInstance creates the instance and stores the describing
 * bean in mProjectBean, and a subclass reports its init outcome through initUnionProjectSuccess
 * for isInitUnionProject to read. Query methods return fixed defaults: false for function support,
 * ad readiness and key handling, true for the status bar, and null for the ids.
 * onApplicationCreate is the only default that forwards work, to the PluginManager singleton.
 */
package com.mk.game.union.sdk.common.utils_base.parse.project;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.PluginManager;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardInterface;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.util.HashMap;

/**
 * 渠道项目的基类，默认实现只打印日志
 */
public class Project implements ProguardInterface {

    /**
     * Public key constant whose value is the same text as its name.
     */
    public static final String PARAMS_PURCHASE = "PARAMS_PURCHASE";

    /**
     * Assigned by ProjectBean.invokeGetInstance right after creation, so a subclass can read its
     * configured project name, class name, description and version; it stays null if the instance
     * was built some other way.
     */
    public ProjectBeanList.ProjectBean mProjectBean;
    private boolean isInitProject;

    /**
     * Subclasses call this to record whether their channel init succeeded; it locks on this
     * instance, while isInitUnionProject reads the flag without taking the lock.
     */
    protected synchronized void initUnionProjectSuccess(boolean isInitProject) {
        this.isInitProject = isInitProject;
    }

    @Override
    public String toString() {
        return "Project{" +
                "mProjectBean=" + mProjectBean +
                ", isInitProject=" + isInitProject +
                '}';
    }

    public boolean isInitUnionProject() {
        return isInitProject;
    }

    /**
     * init SDK
     *
     * @param activity
     * @param initCallBackListener
     */
    public void init(Activity activity, CallBackListener initCallBackListener) {
        // The default never calls initCallBackListener, so a caller waiting on that callback gets
        // no answer unless a subclass overrides this.
        MKULogUtil.d(getClass().getSimpleName() + " init");
    }

    /**
     * login SDK
     *
     * @param activity
     * @param loginParams
     */
    public void login(Activity activity, HashMap<String, Object> loginParams) {
        MKULogUtil.d(getClass().getSimpleName() + " login");
    }

    /**
     * pay SDK
     *
     * @param activity
     * @param payParams
     * @param purchaseCallBackListener
     */
    public void purchase(Activity activity, HashMap<String, Object> payParams, CallBackListener purchaseCallBackListener) {
        // purchaseCallBackListener is not called by the default, so no purchase result is ever
        // delivered here.
        MKULogUtil.d(getClass().getSimpleName() + " purchase");
    }

    /**
     * logout SDK
     *
     * @param activity
     */
    public void logout(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " logout");
    }

    /**
     * exit SDK
     *
     * @param activity
     * @param exitCallBackListener
     */
    public void exit(Activity activity, CallBackListener exitCallBackListener) {
        // exitCallBackListener is not called, so a caller waiting for the exit confirmation gets
        // none from the default.
        MKULogUtil.d(getClass().getSimpleName() + " exit");
    }

    /**
     * upload role info
     *
     * @param activity
     * @param roleInfoMap
     * @param uploadRoleInfoCallBackListener
     */
    public void uploadRoleInfo(
            Activity activity
            , HashMap<String, Object> roleInfoMap
            , CallBackListener uploadRoleInfoCallBackListener
    ) {
        // roleInfoMap and the callback are ignored; only the call is logged.
        MKULogUtil.d(getClass().getSimpleName() + " uploadRoleInfo");
    }

    /**
     * set accountCallBackListener
     *
     * @param accountCallBackListener
     */
    public void setAccountCallBackListener(CallBackListener accountCallBackListener) {
        MKULogUtil.d(getClass().getSimpleName() + " setAccountCallBackListener");
    }

    /**
     * show float
     *
     * @param activity
     */
    public void showFloatView(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " showFloatView");
    }

    /**
     * dismiss float
     *
     * @param activity
     */
    public void dismissFloatView(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " dismissFloatView");
    }

    /**
     * 该项目是否支持
     *
     * @param type
     * @return
     */
    public boolean isFunctionSupported(int type) {
        // The type is only logged; returning false makes every function type count as unsupported
        // unless a subclass overrides this.
        MKULogUtil.d(getClass().getSimpleName() + " isFunctionSupported type:" + type);
        return false;
    }

    /**
     * cancel
     *
     * @param activity
     */
    public void cancelAccount(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " cancelAccount");
    }

    /**
     * extend function
     *
     * @param activity
     */
    public void extendFunction(
            Activity activity
            , int type
            , Object param
            , CallBackListener extendFunctionCallBackListener) {
        // type is logged, but param and extendFunctionCallBackListener are ignored.
        MKULogUtil.d(getClass().getSimpleName() + " extendFunction type:" + type);
    }

    /**
     * load reward ad
     *
     * @param context
     * @param adId
     */
    public void loadRewardAd(Context context, String adId, String rewardName, int rewardAmount,
                             CallBackListener loadListener) {
        // adId, rewardName, rewardAmount and loadListener are ignored, and loadListener is never
        // called.
        MKULogUtil.d(getClass().getSimpleName() + " loadRewardAd");
    }

    /**
     * show reward ad
     *
     * @param context
     */
    public void showRewardAd(Context context, CallBackListener showListener) {
        MKULogUtil.d(getClass().getSimpleName() + " showRewardAd");
    }

    /**
     * is reward ad ready
     *
     * @param context
     * @return bool
     */
    public boolean isAdReady(Context context) {
        // Unlike most defaults this does not log; it reports that no ad is ready, so a caller
        // checking it first never reaches showRewardAd.
        return false;
    }


    /**
     * 是否允许statusbar
     *
     * @return
     */
    public boolean isAllowUseStatusBar() {
        // The status bar is allowed by default; a subclass returns false to forbid it.
        return true;
    }

    public void onApplicationCreate(Application application, Context context) {
        // A subclass that overrides this without calling super skips this forwarding to
        // PluginManager.
        PluginManager.getInstance().onApplicationCreate(application, context);
    }

    public void onAttachedToWindow(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onAttachedToWindow");
    }

    //在onCreate之前
    public void attachBaseContext(Context context) {
        MKULogUtil.d(getClass().getSimpleName() + " attachBaseContext");
    }

    //在attachBaseContext后面
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        MKULogUtil.d(getClass().getSimpleName() + " onCreate");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        MKULogUtil.d(getClass().getSimpleName() + " onSaveInstanceState");
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        MKULogUtil.d(getClass().getSimpleName() + " onRestoreInstanceState");
    }

    public void onStart(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onStart");
    }

    public void onResume(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onResume");

    }

    public void onPause(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onPause");
    }

    public void onStop(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onStop");
    }

    public void onRestart(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onRestart");
    }

    public void onDestroy(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        MKULogUtil.d(getClass().getSimpleName() + " onNewIntent");

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MKULogUtil.d(getClass().getSimpleName() + " onActivityResult");

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MKULogUtil.d(getClass().getSimpleName() + " onRequestPermissionsResult");

    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        MKULogUtil.d(getClass().getSimpleName() + " onConfigurationChanged");

    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        MKULogUtil.d(getClass().getSimpleName() + " onKeyDown");
        // Returning false reports the key as not handled, so the caller's own key processing can
        // go on.
        return false;
    }

    public void onBackPressed(Activity activity) {
        MKULogUtil.d(getClass().getSimpleName() + " onBackPressed");
    }

    //获取渠道id
    public String getChannelId() {
        // null stands for no channel id; callers must handle null from the default.
        return null;
    }

    public String getGameId() {
        // No game id by default; the result is null.
        return null;
    }


    public String getPassId() {
        // No pass id by default; the result is null.
        return null;
    }
}
