/*
 * Adapts the game-facing project API to one channel implementation, looked up by the cached
 * channel name, and adds shared guards and result routing. Most public actions check for a
 * non-null activity, a finished init and, for account-bound actions, a logged-in account; they
 * then record the activity in GameActivityUtil before handing off to the channel or a manager.
 * Init runs in two stages, InitManager and then the channel's own init. Account outcomes from the
 * channel, AccountManager and the local guards all reach the listener given to
 * setAccountCallBackListener. Lifecycle callbacks run the superclass first and then the channel.
 */
package com.mk.game.union.sdk.project.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mk.game.union.sdk.common.FuncType;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.http.CallServer;
import com.mk.game.union.sdk.common.utils_base.parse.channel.Channel;
import com.mk.game.union.sdk.common.utils_base.parse.channel.ChannelManager;
import com.mk.game.union.sdk.common.utils_base.parse.project.Project;
import com.mk.game.union.sdk.common.utils_base.utils.GameActivityUtil;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.common.utils_ui.ToastUtil;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.module.bean.AccountCallbackBean;
import com.mk.game.union.sdk.module.bean.PurchaseResult;
import com.mk.game.union.sdk.module.init.InitManager;
import com.mk.game.union.sdk.module.roleinfo.RoleInfoManager;
import com.mk.game.union.sdk.ui.dialog.CommonDialog;

import java.util.HashMap;

public abstract class BaseProject extends Project {
    /**
     * Resolved once, when the instance is built. If the channel name has no match it stays null:
     * init then reports failure, and the lifecycle forwarders skip the channel.
     */
    protected Channel mChannel = ChannelManager.getInstance().getChannel(UnionSDKCache.getInstance().getChannelName());
    /**
     * Account results are delivered to this listener without a null check, so
     * setAccountCallBackListener must run before any account action.
     */
    private CallBackListener mApiAccountCallBackListener;

    /**
     * Registered with AccountManager during init. It passes AccountManager's success results
     * straight to the game's account listener and drops failures.
     */
    private CallBackListener mProjectCallBackListener = new CallBackListener() {
        @Override
        public void onSuccess(Object result) {
            mApiAccountCallBackListener.onSuccess(result);
        }

        @Override
        public void onFailure(int code, String msg) {

        }
    };

    /**
     * Receives the channel's login outcome. On success, the result map carries the oauth type and
     * a nested URL map under Channel's key constants.
     */
    private CallBackListener mAuthCallBackListener = new CallBackListener<HashMap<String, Object>>() {
        @Override
        public void onSuccess(HashMap<String, Object> result) {
            Activity activity = GameActivityUtil.getInstance().getGameActivity();
            int oauthType = (Integer) result.get(Channel.PARAMS_OAUTH_TYPE);
            HashMap<String, Object> oauthUrlMap = (HashMap<String, Object>) result.get(Channel.PARAMS_OAUTH_URL);

            // Type 100 goes on to the subclass's authLogin with the URL map. Type 103 resets
            // account state through AccountManager. Any other type is ignored.
            switch (oauthType) {
                case 100:
                    authLogin(activity, oauthType, oauthUrlMap);
                    break;
                case 103:
                    // 业务数据重置
                    AccountManager.getInstance().logout(oauthType, activity);
                    break;
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            MKULogUtil.e(mChannel.getClass().getSimpleName() + " msg:" + msg + "[" + code + "]");
            // Channel codes 1501 and 1502 are mapped to login-event (100) failures with codes 500
            // and 510. Other codes reach the game unchanged.
            switch (code) {
                case 1501:
                    onAccountFailureCallBack(100, 500, msg);
                    break;
                case 1502:
                    onAccountFailureCallBack(100, 510, msg);
                    break;
                default:
                    onAccountFailureCallBack(100, code, msg);
                    break;
            }
        }
    };

    /**
     * Called only from mAuthCallBackListener when the channel reports oauth type 100. The subclass
     * finishes login from the supplied URL map.
     */
    public abstract void authLogin(Activity activity, int oauthType, HashMap<String, Object> oauthUrlMap);

    /**
     * Called by purchase only after all its guards pass. The subclass is responsible for answering
     * the given listener.
     */
    public abstract void createOrder(Activity activity, HashMap<String, Object> map, CallBackListener listener);

    @Override
    protected synchronized void initUnionProjectSuccess(boolean isInit) {
        MKULogUtil.d(getClass().getSimpleName() + " has init success");
        super.initUnionProjectSuccess(isInit);
    }

    @Override
    public boolean isInitUnionProject() {
        // Both flags must hold. Every failed channel init sets InitManager's state to false, so a
        // failed init keeps this false, and the "please init first" guards keep blocking.
        return super.isInitUnionProject() && InitManager.getInstance().isInitSuccess();
    }

    @Override
    public void init(final Activity activity, final CallBackListener callBackListener) {
        // The base init runs even when the activity is null; the null check comes after it.
        super.init(activity, callBackListener);

        if (activity == null) {
            // Code 512 goes with a null activity in every guard in this class.
            callBackListener.onFailure(512, "activity is null");
            return;
        }
        // Stored before anything else so the auth callback and later calls can read the game
        // activity from GameActivityUtil.
        GameActivityUtil.getInstance().setGameActivity(activity);

        if (mChannel == null) {
            MKULogUtil.e("channel object is null");
            callBackListener.onFailure(512, "channel object is null");
            // Forcing the state to false keeps isInitUnionProject false after a failed channel
            // lookup.
            InitManager.getInstance().setInitState(false);
            return;
        }

        // Registered before the early return below, so a repeated init still installs the
        // listener.
        AccountManager.getInstance().setProjectCallBackListener(mProjectCallBackListener);

        // A second init after success skips both stages and only answers "init success".
        if (isInitUnionProject()) {
            callBackListener.onSuccess("init success");
            return;
        }

        // A failure in either stage is reported as code 500, with the inner code folded into the
        // message. For example, if the channel fails with 3 and "x", the game gets 500 and
        // "channel init failure msg = x[3]".
        InitManager.getInstance().init(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                MKULogUtil.d("union project init success");
                mChannel.init(activity, null, new CallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MKULogUtil.d(mChannel.getClass().getSimpleName() + " init success");
                        // The state is set before initUnionProjectSuccess and the game callback,
                        // so isInitUnionProject is already true when the game's onSuccess runs.
                        InitManager.getInstance().setInitState(true);
                        initUnionProjectSuccess(true);
                        callBackListener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        MKULogUtil.e(mChannel.getClass().getSimpleName() + " init failure msg = " + msg + "[" + code + "]");
                        InitManager.getInstance().setInitState(false);
                        callBackListener.onFailure(500, "channel init failure msg = " + msg + "[" + code + "]");
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // This path leaves InitManager's state as it is.
                MKULogUtil.e("union project init failure msg = " + msg + "[" + code + "]");
                callBackListener.onFailure(500, "init failure msg = " + msg + "[" + code + "]");
            }
        });
    }

    @Override
    public void setAccountCallBackListener(CallBackListener callBackListener) {
        super.setAccountCallBackListener(callBackListener);
        // Kept locally as well, because the auth and project callbacks deliver results here
        // directly.
        mApiAccountCallBackListener = callBackListener;
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> params) {
        super.login(activity, params);
        if (activity == null) {
            onAccountFailureCallBack(100, 512, "activity is null");
            return;
        } else if (!isInitUnionProject()) {
            ToastUtil.showToast(activity, "please init first");
            return;
        }
        GameActivityUtil.getInstance().setGameActivity(activity);
        // The channel's result comes back through mAuthCallBackListener, which either finishes the
        // login or maps the failure codes.
        mChannel.login(activity, params, mAuthCallBackListener);
    }

    /**
     * Failures are wrapped in an AccountCallbackBean and delivered through onSuccess, so the game
     * tells them apart by the bean's error code. For example, a logout before login delivers event
     * 103, code 1100, "account has not login".
     */
    private void onAccountFailureCallBack(int event, int code, String msg) {
        AccountCallbackBean accountCallBackBean = new AccountCallbackBean();
        accountCallBackBean.setEvent(event);
        accountCallBackBean.setErrorCode(code);
        accountCallBackBean.setMessage(msg);
        mApiAccountCallBackListener.onSuccess(accountCallBackBean);
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        if (activity == null) {
            onAccountFailureCallBack(103, 512, "activity is null");
            return;
        } else if (!isInitUnionProject()) {
            ToastUtil.showToast(activity, "please init first");
            return;
        } else if (!AccountManager.getInstance().isLogin()) {
            onAccountFailureCallBack(103, 1100, "account has not login");
            return;
        }

        GameActivityUtil.getInstance().setGameActivity(activity);
        // When the channel supports function type 250, the channel performs the logout. Otherwise
        // AccountManager resets the state locally with event 103.
        if (isFunctionSupported(250)) {
            mChannel.logout(activity);
        } else {
            MKULogUtil.d("not support logout function");
            AccountManager.getInstance().logout(103, activity);
        }
    }

    @Override
    public void cancelAccount(Activity activity) {
        super.cancelAccount(activity);

        if (activity == null) {
            onAccountFailureCallBack(103, 512, "activity is null");
            return;
        } else if (!isInitUnionProject()) {
            ToastUtil.showToast(activity, "please init first");
            return;
        } else if (!AccountManager.getInstance().isLogin()) {
            onAccountFailureCallBack(103, 1100, "account has not login");
            return;
        }

        GameActivityUtil.getInstance().setGameActivity(activity);
        // Without support there is only a log warning; the game receives no callback.
        if (isFunctionSupported(FuncType.FUNC_CANCEL_ACCOUNT)) {
            showCancelAccountTipsDialog(activity);
        } else {
            MKULogUtil.w("not support cancelAccount function");
        }
    }

    /**
     * Agreeing asks AccountManager to cancel the account. On success it calls logout(activity),
     * which runs the init and login guards again before logging out. Rejecting does nothing.
     */
    private void showCancelAccountTipsDialog(final Activity activity) {
        CommonDialog commonDialog = CommonDialog.createCommonDialog(activity, new CommonDialog.CommonDialogListener() {
            @Override
            public void onClickAgree() {
                AccountManager.getInstance().cancelAccount(activity, new CallBackListener<String>() {
                    @Override
                    public void onSuccess(String userId) {
                        logout(activity);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(activity, "注销账号失败：" + msg + "[" + code + "]");
                        MKULogUtil.e("union project cancelAccount failure msg = " + msg + "[" + code + "]");
                    }
                });
            }

            @Override
            public void onClickReject() {
            }
        });
        // The dialog is shown only while the activity is alive and only if it is not already
        // showing.
        if (null != activity && !activity.isFinishing()) {
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    @Override
    public void uploadRoleInfo(Activity activity, HashMap<String, Object> map, CallBackListener uploadCallBackListener) {
        super.uploadRoleInfo(activity, map, uploadCallBackListener);
        if (activity == null) {
            uploadCallBackListener.onFailure(512, "activity is null");
            return;
        } else if (!isInitUnionProject()) {
            ToastUtil.showToast(activity, "please init first");
            return;
        } else if (!AccountManager.getInstance().isLogin()) {
            uploadCallBackListener.onFailure(1100, "account has not login");
            return;
        }

        GameActivityUtil.getInstance().setGameActivity(activity);
        // The upload result reaches the game through RoleInfoManager's listener. The channel
        // receives the same map but returns nothing.
        RoleInfoManager.getInstance().uploadRoleInfo(map, uploadCallBackListener);
        mChannel.uploadRoleInfo(activity, map);
    }

    @Override
    public void purchase(final Activity activity, final HashMap<String, Object> map, final CallBackListener callBackListener) {
        super.purchase(activity, map, callBackListener);
        if (activity == null) {
            callBackListener.onFailure(512, "activity is null");
            return;
        } else if (!isInitUnionProject()) {
            ToastUtil.showToast(activity, "please init first");
            return;
        } else if (!AccountManager.getInstance().isLogin()) {
            callBackListener.onFailure(1100, "account has not login");
            return;
        }
        GameActivityUtil.getInstance().setGameActivity(activity);

        // From here, createOrder alone decides when and how the game's purchase listener is
        // called.
        createOrder(activity, map, callBackListener);
    }

    /**
     * No guards of its own: it needs a non-null channel and relies on callers having passed
     * purchase's checks. Every channel success becomes PurchaseResult(2, null), whatever the
     * channel returned. A failure keeps the channel's code and repeats it in the message.
     */
    public void toChannelPurchase(Activity activity, HashMap<String, Object> orderMap, final CallBackListener callbackListener) {
        mChannel.purchase(activity, orderMap, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                PurchaseResult purchaseResult = new PurchaseResult(2, null);
                callbackListener.onSuccess(purchaseResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                MKULogUtil.e("channel purchase failure msg = " + msg + "[" + code + "]");
                callbackListener.onFailure(code, "channel purchase failure msg = " + msg + "[" + code + "]");
            }
        });
    }

    @Override
    public void exit(Activity activity, CallBackListener callBackListener) {
        super.exit(activity, callBackListener);
        // The activity is recorded even when there is no channel. In that case the exit listener
        // is never called.
        GameActivityUtil.getInstance().setGameActivity(activity);
        if (mChannel != null) {
            mChannel.exit(activity, callBackListener);
        }
    }

    @Override
    public String getGameId() {
        return UnionSDKCache.getInstance().getGameId();
    }

    @Override
    public String getPassId() {
        return UnionSDKCache.getInstance().getPassId();
    }

    @Override
    public String getChannelId() {
        return UnionSDKCache.getInstance().getChannelId();
    }

    @Override
    public boolean isFunctionSupported(int functionType) {
        // Needs a non-null channel, unlike the lifecycle forwarders, which null-check it.
        return mChannel.isSupport(functionType);
    }

    @Override
    public boolean isAllowUseStatusBar() {
        return UnionSDKCache.getInstance().isAllowUseStatusBar();
    }

    /**
     * Each forwarder below calls the superclass first and then the channel, and skips the channel
     * when it is null.
     */
    @Override
    public void onAttachedToWindow(Activity activity) {
        super.onAttachedToWindow(activity);
        if (mChannel != null) {
            mChannel.onAttachedToWindow(activity);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        if (mChannel != null) {
            mChannel.attachBaseContext(context);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        if (mChannel != null) {
            mChannel.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        if (mChannel != null) {
            mChannel.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        super.onRestoreInstanceState(activity, savedInstanceState);
        if (mChannel != null) {
            mChannel.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (mChannel != null) {
            mChannel.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (mChannel != null) {
            mChannel.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (mChannel != null) {
            mChannel.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (mChannel != null) {
            mChannel.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (mChannel != null) {
            mChannel.onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        //取消所有网络
        CallServer.getInstance().cancelAll();
        // Pending network requests are already cancelled at this point, before the superclass and
        // the channel process the destroy.
        super.onDestroy(activity);
        if (mChannel != null) {
            mChannel.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        if (mChannel != null) {
            mChannel.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (mChannel != null) {
            mChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if (mChannel != null) {
            mChannel.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        if (mChannel != null) {
            mChannel.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Unlike the other forwarders, this one does not call the superclass. The channel alone
        // decides whether the key event is consumed, and the answer is false when there is no
        // channel.
        if (mChannel != null) {
            return mChannel.onKeyDown(activity, keyCode, event);
        }
        return false;
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        if (mChannel != null) {
            mChannel.onBackPressed(activity);
        }
    }
}
