/*
 * Gives game code one singleton entry point that checks arguments, forwards each call to the
 * Project taken from ProjectManager, and turns the project's numeric result codes into calls on
 * the game's typed listeners. init must run first: it stores the game's AccountCallBackListener
 * and registers an internal CallBackListener on the project. Login and logout results come back
 * through that internal listener as events, not through the login or logout calls. Role upload and
 * purchase convert their parameter objects into maps before handing them over, and role upload
 * also checks required fields and fills in defaults. The lifecycle and query methods pass straight
 * through to the same Project.
 */
package com.mk.game.union.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mk.game.union.sdk.bean.info.AccountEventResultInfo;
import com.mk.game.union.sdk.bean.info.UserInfo;
import com.mk.game.union.sdk.bean.params.PurchaseParams;
import com.mk.game.union.sdk.bean.params.RoleInfoParams;
import com.mk.game.union.sdk.common.base.exception.MKUnionSDKParametersException;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.project.Project;
import com.mk.game.union.sdk.common.utils_base.parse.project.ProjectManager;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.ObjectUtil;
import com.mk.game.union.sdk.common.utils_base.utils.StringUtil;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;
import com.mk.game.union.sdk.common.utils_business.config.KeyConfig;
import com.mk.game.union.sdk.listener.AccountCallBackListener;
import com.mk.game.union.sdk.listener.ExitCallBackListener;
import com.mk.game.union.sdk.listener.InitCallBackListener;
import com.mk.game.union.sdk.listener.PurchaseCallBackListener;
import com.mk.game.union.sdk.listener.UploadRoleInfoCallBackListener;
import com.mk.game.union.sdk.module.bean.AccountCallbackBean;
import com.mk.game.union.sdk.module.bean.PurchaseResult;

import java.util.HashMap;

/**
 * sdk统一接口
 *
 */
public class MKUnionSDK {

    /**
     * Read once, when the single instance is built, so every call on this class goes to this same
     * Project object for the life of the process.
     */
    private Project mProject = ProjectManager.getInstance().getProject();
    /**
     * Stays null until init succeeds its argument checks; while null, accountCallBack builds its
     * result but delivers it to nobody.
     */
    private AccountCallBackListener mAccountCallBackListener;

    /**
     * Returns the one shared instance; repeated calls always give the same object.
     */
    public static MKUnionSDK getInstance() {
        return MKUnionSDKHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: the JVM runs this nested class's static initializer only on first
     * access, so the instance is created lazily, exactly once, with class-loading guarantees
     * instead of explicit locking.
     */
    private static class MKUnionSDKHolder {
        private static final MKUnionSDK INSTANCE = new MKUnionSDK();
    }
    
    // 账号回调监听
    private CallBackListener mSDKAccountCallBackListener = new CallBackListener<AccountCallbackBean>() {

        // Routes project account events by event number: 100 goes to login handling, 103 to logout
        // handling, and any other event is ignored, so it never reaches the game.
        @Override
        public void onSuccess(AccountCallbackBean accountCallBackBean) {
            int event = accountCallBackBean.getEvent();
            int errorCode = accountCallBackBean.getErrorCode();
            String message = accountCallBackBean.getMessage();
            AccountCallbackBean.AccountBean accountBean = accountCallBackBean.getAccountBean();

            switch (event) {
                case 100:
                    loginEventCallBack(errorCode, accountBean, message);
                    break;
                case 103:
                    MKULogUtil.i("MKUnionSDK logout");
                    logoutEventCallBack(errorCode, message);
                    break;
                default:
                    break;
            }
        }

        // Failures on this channel are dropped; the game's account listener is not called for
        // them.
        @Override
        public void onFailure(int code, String msg) {
        }
    };

    /**
     * 登出登录回调监听包装一下
     */
    private void logoutEventCallBack(int errorCode, String message) {
        // Only status 201 is reported, as LOGOUT_SUCCESS with no account data; any other logout
        // status is swallowed and the game hears nothing.
        switch (errorCode) {
            case 201:
                accountCallBack(AccountCallBackListener.LOGOUT_SUCCESS, errorCode, message, null);
                break;
            default:
                break;
        }
    }

    /**
     * 登录回调监听包装一下
     */
    private void loginEventCallBack(int errorCode, AccountCallbackBean.AccountBean loginInfo, String message) {
        // Maps the project's login status to a game event type. For example, 201 gives
        // LOGIN_SUCCESS with the account fields, 510 gives LOGIN_CANCEL without them, 1104 gives
        // LOGIN_FAILURE but still passes the account bean, and anything else, such as 404, gives
        // LOGIN_FAILURE with an empty UserInfo.
        switch (errorCode) {
            case 201:
                accountCallBack(AccountCallBackListener.LOGIN_SUCCESS, errorCode, message, loginInfo);
                break;
            case 510:
                accountCallBack(AccountCallBackListener.LOGIN_CANCEL, errorCode, message, null);
                break;
            case 1104:
                accountCallBack(AccountCallBackListener.LOGIN_FAILURE, errorCode, message, loginInfo);
                break;
            default:
                accountCallBack(AccountCallBackListener.LOGIN_FAILURE, errorCode, message, null);
                break;
        }
    }

    /**
     * 回调setAccountCallBackListener 设置的回调
     *
     * @param eventType
     * @param statusCode
     * @param msg
     */
    private void accountCallBack(int eventType, int statusCode, String msg, AccountCallbackBean.AccountBean loginInfo) {
        // The raw status code and message are passed through unchanged alongside the mapped event
        // type, so the game can still tell one failure code from another.
        AccountEventResultInfo accountEventResultInfo = new AccountEventResultInfo();
        accountEventResultInfo.setEventType(eventType);
        accountEventResultInfo.setStatusCode(statusCode);
        accountEventResultInfo.setMsg(msg);

        // Copies the five account fields one by one into the public UserInfo type; the else branch
        // sets an empty UserInfo, so the game always receives a non-null user object, even on
        // cancel or logout.
        if (loginInfo != null) {
            UserInfo user = new UserInfo();
            user.setGameUrl(loginInfo.getGameUrl());
            user.setNonce(loginInfo.getNonce());
            user.setOpenId(loginInfo.getOpenId());
            user.setSign(loginInfo.getSign());
            user.setTs(loginInfo.getTs());

            accountEventResultInfo.setUserInfo(user);
        }else{
            accountEventResultInfo.setUserInfo(new UserInfo());
        }

        // Account events that arrive before init has stored a listener are discarded here instead
        // of throwing.
        if (mAccountCallBackListener != null) {
            mAccountCallBackListener.onAccountEventCallBack(accountEventResultInfo);
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity
     * @param accountCallBackListener
     * @param initCallBackListener
     * @throws MKUnionSDKParametersException
     */
    public void init(final Activity activity, AccountCallBackListener accountCallBackListener,
                     final InitCallBackListener initCallBackListener) throws MKUnionSDKParametersException {
        MKULogUtil.i("init");
        // All three checks throw before any field is touched, so a rejected call leaves any
        // listener from an earlier successful init in place.
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK init activity is null");
        }
        if (accountCallBackListener == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK AccountCallBackListener is null,please new AccountCallBackListener() first");
        }
        if (initCallBackListener == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK InitCallBackListener is null, please new InitCallBackListener()");
        }

        // The game listener is stored and the internal account listener is registered before
        // mProject.init runs, so an account event the project raises once init starts already has
        // a route to the game.
        this.mAccountCallBackListener = accountCallBackListener;
        // 设置登出、登录回调监听
        mProject.setAccountCallBackListener(mSDKAccountCallBackListener);
        // The project's init result object is discarded; the game only learns success or the
        // failure code and message.
        mProject.init(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                initCallBackListener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }
        });
    }

    /**
     * 调起登录
     *
     * @param activity
     * @throws MKUnionSDKParametersException
     */
    public void login(Activity activity) throws MKUnionSDKParametersException {
        MKULogUtil.i("login");
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK login activity is null");
        }
        // No per-call callback is passed, so the outcome reaches the game only through the account
        // listener set up in init, as event 100.
        mProject.login(activity, null);
    }

    /**
     * 登出
     *
     * @param activity
     * @throws MKUnionSDKParametersException
     */
    public void logout(Activity activity) throws MKUnionSDKParametersException {
        MKULogUtil.i("logout");
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK logout activity is null");
        }
        // Like login, this call gives no direct callback; the game is told only through the
        // account listener, and only when the project reports event 103 with status 201.
        mProject.logout(activity);
    }

    /**
     * 上传角色信息
     *
     * @param activity
     * @param roleInfo
     * @param listener
     * @throws MKUnionSDKParametersException
     */
    public void uploadRoleInfo(final Activity activity, RoleInfoParams roleInfo, final UploadRoleInfoCallBackListener listener) throws MKUnionSDKParametersException {
        MKULogUtil.i("uploadRoleInfo");
        // Missing activity or listener is a programming error and throws; missing role fields are
        // treated as bad data and reported through listener.onFailure instead.
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK uploadRoleInfo activity is null");
        }
        if (listener == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK UploadRoleInfoCallBackListener is null," +
                    "please new UploadRoleInfoCallBackListener() first");
        }

        //上传参数转为map
        HashMap<String, Object> uploadRoleInfoParamMap = ObjectUtil.objectToMap(roleInfo);
        // The map is built from the RoleInfoParams fields and looked up below by field name, so
        // renaming a field in that class silently breaks the checks and the upload.
        MKULogUtil.logMap(uploadRoleInfoParamMap);

        // 必传参数不为空判断
        final int dataType = (Integer) uploadRoleInfoParamMap.get("dataType");
        // These casts assume the fields are Strings and dataType an Integer; a field of another
        // type would make the cast throw here.
        final String roleId = (String) uploadRoleInfoParamMap.get("roleId");
        final String roleName = (String) uploadRoleInfoParamMap.get("roleName");
        final String serverId = (String) uploadRoleInfoParamMap.get("serverId");
        final String serverName = (String) uploadRoleInfoParamMap.get("serverName");
        final String roleLevel = (String) uploadRoleInfoParamMap.get("roleLevel");
        final String roleVipLevel = (String) uploadRoleInfoParamMap.get("roleVipLevel");

        // SELECT_SERVER needs only serverId and serverName. LOGIN_GAME skips the required-field
        // check entirely, and every other data type needs all six role and server fields. Each
        // failure returns 512 to the listener and stops before the project is called.
        if (dataType == KeyConfig.RoleInfo.DataType.SELECT_SERVER) {
            if (StringUtil.isAnyEmpty(serverId, serverName)) {
                MKULogUtil.e("serverId,serverName 为必传参数，请检查！！！");
                listener.onFailure(512, "Please check if the required parameters are incorrect.");
                return;
            }
        } else if (dataType != KeyConfig.RoleInfo.DataType.SELECT_SERVER
                && dataType != KeyConfig.RoleInfo.DataType.LOGIN_GAME) {
            if (StringUtil.isAnyEmpty( roleId, roleName, roleLevel, roleVipLevel, serverId, serverName)) {
                MKULogUtil.e("roleId,roleName,serverId,serverName,roleLevel,roleVipLevel 为必传参数，请检查！！！");
                listener.onFailure(512, "Please check if the required parameters are incorrect.");
                return;
            }
        }

        //上传创建角色时，创建角色时间不能为空
        final String createRoleTime = (String) uploadRoleInfoParamMap.get("roleCreateTime");
        // Checked after the general rule, so a CREATE_ROLE upload must pass the six-field check
        // and also carry a non-empty roleCreateTime.
        if (dataType == KeyConfig.RoleInfo.DataType.CREATE_ROLE && TextUtils.isEmpty(createRoleTime)) {
            MKULogUtil.e("角色创建时间，dataType=RoleInfoParams.DataType.CREATE_ROLE 时为必填，单位毫秒，10位数，请检查！！！");
            listener.onFailure(512, "Please check if the required parameters are incorrect.");
            return;
        }

        //上传角色升级时，角色升级时间不能为空
        final String roleUpgradeTime = (String) uploadRoleInfoParamMap.get("roleUpLevelTime");
        // The same pattern applies to ROLE_UPGRADE, which also needs a non-empty roleUpLevelTime
        // or it gets 512 without any upload.
        if (dataType == KeyConfig.RoleInfo.DataType.ROLE_UPGRADE && TextUtils.isEmpty(roleUpgradeTime)) {
            MKULogUtil.e("角色升级时间，dataType=RoleInfoParams.DataType.ROLE_UPGRADE 时为必填，单位毫秒，10位数，请检查！！！");
            listener.onFailure(512, "Please check if the required parameters are incorrect.");
            return;
        }

        // Optional guild and profession fields are filled in when null or empty: ids become "0"
        // and names become "无". The map passed on therefore always has non-empty values for these
        // six keys. For example, a missing partyId and a blank profession are sent as "0" and "无".
        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("partyId"))) {
            uploadRoleInfoParamMap.put("partyId", "0");
        }
        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("partyName"))) {
            uploadRoleInfoParamMap.put("partyName", "无");
        }
        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("partyRoleId"))) {
            uploadRoleInfoParamMap.put("partyRoleId", "0");
        }

        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("partyRoleName"))) {
            uploadRoleInfoParamMap.put("partyRoleName", "无");
        }

        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("professionId"))) {
            uploadRoleInfoParamMap.put("professionId", "0");
        }

        if (TextUtils.isEmpty((String) uploadRoleInfoParamMap.get("profession"))) {
            uploadRoleInfoParamMap.put("profession", "无");
        }

        // The project receives the validated and defaulted map; its result object is dropped and
        // the game gets a fixed success text.
        mProject.uploadRoleInfo(activity, uploadRoleInfoParamMap, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                listener.onSuccess("upload roleInfo success");
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 调起支付
     *
     * @param activity
     * @param purchaseParams
     * @param listener
     * @throws MKUnionSDKParametersException
     */
    public void purchase(final Activity activity, PurchaseParams purchaseParams, final PurchaseCallBackListener listener) throws MKUnionSDKParametersException {
        MKULogUtil.i("purchase");
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK purchase activity is null");
        }
        if (listener == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK PurchaseCallBackListener is null," +
                    "please new PurchaseCallBackListener() first");
        }

        //上传参数转为map
        HashMap<String, Object> purchaseParamsMap = ObjectUtil.objectToMap(purchaseParams);
        // Unlike role upload, purchase parameters are not checked here; the map goes to the
        // project exactly as converted.
        MKULogUtil.logMap(purchaseParamsMap);

        mProject.purchase(activity, purchaseParamsMap, new CallBackListener<PurchaseResult>() {
            @Override
            public void onSuccess(PurchaseResult purchaseResult) {
                int status = purchaseResult.status;
                // Status 1 means the project has an order id, taken from the message, and it is
                // passed to onOrderId. Status 2 means payment success. Any other status in a
                // success result calls no listener method.
                if (status == 1) {
                    // The message is serialized to JSON and then parsed back as a String, so a
                    // string, number or boolean message gives its text, null gives null, and an
                    // object or array makes Gson throw.
                    String message = GsonUtil.getInstance().toJsonString(purchaseResult.message);
                    String orderId = GsonUtil.getInstance().toJsonBean(message, String.class);
                    listener.onOrderId(orderId);
                }
                if (status == 2) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code picks the callback: 1102 calls onComplete, 1512 calls onCancel,
                // and every other code, for example 1500, goes to onFailure with the code and
                // message.
                switch (code) {
                    case 1102:
                        listener.onComplete();
                        break;
                    case 1512:
                        listener.onCancel();
                        break;
                    default:
                        listener.onFailure(code, msg);
                        break;
                }
            }
        });
    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param listener
     */
    public void exit(final Activity activity, final ExitCallBackListener listener) throws MKUnionSDKParametersException {
        MKULogUtil.i("exit");
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK exit activity is null");
        }

        if (listener == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK ExitCallBackListener is null," +
                    "please new ExitCallBackListener() first");
        }

        // Success means the exit dialog was confirmed. Code 510 means it was cancelled. Every
        // other failure code, 1103 included, is reported as onNotExitDialog, leaving the game to
        // handle exit itself.
        mProject.exit(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                listener.onExitDialogSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 510) {
                    listener.onExitDialogCancel();
                } else if (code == 1103) {
                    listener.onNotExitDialog();
                } else {
                    listener.onNotExitDialog();
                }
            }
        });

    }

    /**
     * 注销账号
     *
     * @param activity
     * @throws MKUnionSDKParametersException
     */
    public void cancelAccount(Activity activity) throws MKUnionSDKParametersException {
        MKULogUtil.i("cancelAccount");
        if (activity == null) {
            throw new MKUnionSDKParametersException("MKUnionSDK cancelAccount activity is null");
        }
        // No listener is given, so this method reports nothing back to the caller.
        mProject.cancelAccount(activity);
    }

    //======================================================================================================
    /**
     * 是否初始化成功
     *
     * @return
     */
    public boolean isInitSuccess() {
        // Returns false when there is no project instead of throwing, so the game can call this at
        // any time.
        if (mProject == null) {
            return false;
        }
        return mProject.isInitUnionProject();
    }

    /**
     * 是否支持该功能，查看当前渠道是否开通了该功能
     *
     * @param functionType 功能类型
     * @return true：支持
     */
    public boolean isSupportFunction(int functionType) {
        if (mProject == null) {
            return false;
        }
        // The answer depends on functionType as the project interprets it for the current channel;
        // this class adds no mapping of its own.
        return mProject.isFunctionSupported(functionType);
    }

    /**
     * 获取gameId
     *
     * @return
     */
    public String getGameId() {
        // These getters return whatever the project holds and call it directly, with no null check
        // on mProject.
        return mProject.getGameId();
    }

    /**
     * 获取channelId
     *
     * @return
     */
    public String getChannelId() {
        return mProject.getChannelId();
    }

    /**
     * 获取passId
     *
     * @return
     */
    public String getPassId() {
        return mProject.getPassId();
    }

    //-------------------------------------生命周期函数---------------------------------------------------

    /**
     * 是否使用状态栏
     *
     * @return true：使用
     */
    public boolean isAllowUseStatusBar() {
        // Like the lifecycle methods below, this returns the project's answer unchanged.
        return mProject.isAllowUseStatusBar();
    }

    /**
     * From here on, each method forwards its arguments unchanged to the matching Project method.
     * The project sees these Android events only if the game's own activity calls the matching
     * method here from its overrides.
     */
    public void onAttachedToWindow(Activity context) {
        mProject.onAttachedToWindow(context);
    }

    /**
     * Takes a plain Context rather than an Activity, matching Android's attachBaseContext, which
     * runs before the activity is fully set up.
     */
    public void attachBaseContext(Context newBase) {
        mProject.attachBaseContext(newBase);
    }

    /**
     * Forwards the saved state bundle, which is null on a fresh start, as Android passes it.
     */
    public void onCreate(Activity context, Bundle savedInstanceState) {
        mProject.onCreate(context, savedInstanceState);
    }

    public void onSaveInstanceState(Activity context, Bundle outState) {
        mProject.onSaveInstanceState(context, outState);
    }

    public void onRestoreInstanceState(Activity context, Bundle savedInstanceState) {
        mProject.onRestoreInstanceState(context, savedInstanceState);
    }

    public void onStart(Activity context) {
        mProject.onStart(context);
    }

    public void onResume(Activity context) {
        mProject.onResume(context);
    }

    public void onPause(Activity context) {
        mProject.onPause(context);
    }

    public void onStop(Activity context) {
        mProject.onStop(context);
    }

    public void onRestart(Activity context) {
        mProject.onRestart(context);
    }

    public void onDestroy(Activity context) {
        mProject.onDestroy(context);
    }

    public void onNewIntent(Activity context, Intent intent) {
        mProject.onNewIntent(context, intent);
    }

    /**
     * The request and result codes go through untouched, so the project can pick out results for
     * activities it started.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        mProject.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * Permission arrays are passed as received; the project matches requestCode to its own
     * requests.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        mProject.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        mProject.onConfigurationChanged(context, newConfig);
    }

    /**
     * Returns the project's boolean so the game's onKeyDown can return it to say whether the key
     * event was consumed.
     */
    public boolean onKeyDown(Activity context, int keyCode, KeyEvent event) {
        return mProject.onKeyDown(context, keyCode, event);
    }

    /**
     * Only forwards the event; whether the activity's default back handling still runs is decided
     * by the game's own override.
     */
    public void onBackPressed(Activity context) {
        mProject.onBackPressed(context);
    }
}
