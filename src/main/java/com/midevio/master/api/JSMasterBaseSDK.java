/*
 * Shared base for channel SDK adapters that implements both API interfaces and leaves channel
 * name, username, config keys, quit-UI flag and version to subclasses. initApplication loads
 * config and runs an activation guarded by a persisted "initing" flag, which destroySDK and
 * onDestroy clear again. initGameActivity stores the Activity that submitUserInfo, destroySDK and
 * onDestroy later rely on. Login and pay only record their handlers here, while user, order and
 * role data go to network tasks after a connectivity check. Most lifecycle hooks only log.
 */
package com.midevio.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterInitCallBack;
import com.midevio.master.callback.JSMasterQuitCallBack;
import com.midevio.master.callback.JSMasterTypeCallBack;
import com.midevio.master.callback.JSMasterUpdateCallback;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterConfig;
import com.midevio.master.entity.JSMasterDeviceInfo;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.JSMasterSDKConfigInfo;
import com.midevio.master.entity.collect.JSMasterEnterDataChannel;
import com.midevio.master.entity.collect.JSMasterEnterDataTask;
import com.midevio.master.entity.collect.JSMasterReportRoleDataTask;
import com.midevio.master.entity.member.JSMasterMemberInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.pay.JSMasterPayChannel;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterLoginChannel;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.midevio.master.http.JSMasterGotPayOrderTask;
import com.midevio.master.http.JSMasterGotUserTask;
import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.BroadCastUtils;
import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.CrashHandler;
import com.midevio.master.utils.DataAnalysis;
import com.midevio.master.utils.JSPermissionUtil;
import com.midevio.master.utils.JSUniqueIDUtil;
import com.midevio.master.utils.LogUtil;
import com.midevio.master.utils.MD5;
import com.midevio.master.utils.NetworkUtil;
import com.midevio.master.utils.UIUtil;
import com.midevio.master.utils.UpdateUtil;
import com.midevio.master.widget.JSFloatViewManager;
import com.midevio.master.widget.JSMasterUPdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class JSMasterBaseSDK implements JSMasterApi.CSMasterPlatformAPI, JSMasterApi.MasterCSAPI {
    /**
     * Stored by initGameActivity. submitUserInfo reads the access token through it, and broadcast
     * teardown runs only when it is set.
     */
    public Activity mActivity;
    static public Object[] objects = new Object[0];

    public JSMasterInitCallBack initCallBack;

    public JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    public JSMasterCallBack<Bundle> payCallBack;
    public JSMasterQuitCallBack quitCallBack;
    public JSMasterConfig masterConfig;
    public JSMasterSDKConfigInfo configInfo;
    public static JSMasterDeviceInfo deviceInfo = null;

    public JSScreenCapturer capturerCallback;


    /**
     * The base reports initialisation as finished unconditionally; subclasses can override this.
     */
    public boolean initFinished() {
        return true;
    }

    /**
     * Overwritten by each timeOut call with the current time, so it holds the time of the latest
     * check.
     */
    public long startTime = 0;


    /**
     * Integer division makes the threshold two whole seconds. With preTime 1999 ms ago, 1999/1000
     * = 1 and the result is false; at 2000 ms the quotient is 2 and the result is true.
     */
    public boolean timeOut(long preTime) {
        startTime = System.currentTimeMillis();
        long diff = (startTime - preTime);
        if (diff / 1000 > 1) {
            return true;
        }
        return false;
    }

    public abstract String getChannelName();

    public abstract String getUsername();

    /**
     * Keys passed to ConfigUtil.loadConfig when initApplication reads the SDK configuration.
     */
    public abstract String[] getConfigKeys();

    public abstract boolean hadPlatformQuitUI();

    public abstract String getPlatformVersion();

    public JSMasterConfig getMasterConfig() {
        return masterConfig;
    }


    @Override
    public void initApplication(final Context context, final JSMasterConfig config) {
        LogUtil.i("==========initApplication==========111");
        // config must be non-null. Its accredit flag is copied to the static JSPermissionUtil
        // switch before anything else.
        JSPermissionUtil.isOpenAccredit = config.isOpenAccredit();
        // The persisted flag is read before initSharePreference runs. A true value means an
        // activation started by an earlier call has not cleared it yet.
        boolean initing = AppPreference.getInstance(context).getBoolean("initing", false);
        AppPreference.initSharePreference(context);

        try {
            // Loads AsyncTask's class here; a failure is only printed and initialisation
            // continues.
            Class.forName("android.os.AsyncTask");
        } catch (Exception e) {
            e.printStackTrace();
        }

        masterConfig = config;
        configInfo = ConfigUtil.loadConfig(context, getConfigKeys());

        // A non-zero error code stops setup here. masterConfig is already kept, but neither the
        // crash handler nor activation runs.
        if (configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
            return;
        }

        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed before the initing check, so it is initialised again on every call that has a
        // valid config.
        crashHandler.init(context, configInfo, this);

        // A flag still true from an earlier run skips activation; destroySDK and onDestroy reset
        // it.
        if (initing) {
            return;
        }

        // Set before the asynchronous lookup starts, so an overlapping call returns at the check
        // above until a callback clears the flag.
        AppPreference.getInstance(context).putBoolean("initing", true);

        // Both callbacks clear the flag, so success or failure of the unique id lookup lets a
        // later call pass the check again.
        if (AppPreference.getInstance(context).isNeedActivation()) {
            JSUniqueIDUtil.getUniqueId(context, new JSMasterCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.i("mengwan libMaster", "获取UniqueId成功");
                    AppPreference.getInstance(context).putBoolean("initing", false);
                }

                @Override
                public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                    LogUtil.i("mengwan libMaster", "获取UniqueId失败");
                    AppPreference.getInstance(context).putBoolean("initing", false);
                }
            });
        } else {
            LogUtil.e("无需激活");
            AppPreference.getInstance(context).putBoolean("initing", false);
        }

    }

    @Override
    public void initGameActivity(Activity activity) {
        LogUtil.i("==========initGameActivity==========");
        mActivity = activity;
        // One channel name skips permission setup; every other channel initialises permissions
        // with the stored Activity.
        if (!getChannelName().equals("93wgames")) {
            JSPermissionUtil.initPermission(mActivity, getChannelName());
        }
    }
    /**
     * Same as the override above, but it also keeps initCallBack.
     */
    public void initGameActivity(Activity activity, JSMasterInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
        mActivity = activity;
        if (!getChannelName().equals("93wgames")) {
            JSPermissionUtil.initPermission(mActivity, getChannelName());
        }
    }
    @Override
    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> handler) {
        LogUtil.i("==========login==========");
        // The base only keeps the handler in loginCallBack; it neither logs in nor calls the
        // handler here.
        loginCallBack = handler;
    }

    @Override
    public void getMallStatus(Context context, JSMasterPlatformSubUserInfo subUserInfo) {
        LogUtil.i("==========getMallStatus==========");
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> handler) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");
    }

    @Override
    public void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> handler) {
        LogUtil.i("==========doPayBySDK==========");
        // As with login, the base only keeps the handler in payCallBack and starts no payment.
        payCallBack = handler;
    }

    @Override
    public void submitGiftCode(Context context, String giftCode) {
        LogUtil.i("==========submitGiftCode==========");
    }

    @Override
    public void submitUserInfo(final Context context, JSMasterGameAction action,final JSMasterPlatformSubUserInfo subUserInfo) {
        LogUtil.i("==========submitUserInfo==========:"+action);
        // Without a network a toast is shown and nothing is sent; the early return also skips the
        // role report below.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Enter data is sent for every action. The signed role report below is sent only for
            // entering a server, creating a role or levelling up.
            JSMasterEnterDataChannel dataChannel = new JSMasterEnterDataChannel(context, subUserInfo);
            JSMasterEnterDataTask.newInstance().doRequest(context, dataChannel);
        }

        // Created for every action but only filled and sent for the three report actions.
        Map<String, Object> groupMap = new HashMap<String, Object>();
        if (action == JSMasterGameAction.ENTER_SERVER || action == JSMasterGameAction.CREATE_ROLE
                || action == JSMasterGameAction.LEVEL_UP) {
            String appId = ConfigUtil.getAppgameAppId(context);
            // 取毫秒时间戳的前10位，即秒级时间戳
            StringBuffer timestamp = new StringBuffer(System
                    .currentTimeMillis() + "");
            // Dropping the last three digits of the 13-digit millisecond value leaves whole
            // seconds, so 9876543210987 becomes "9876543210".
            timestamp.delete(10, 13);
            String appKey ="YOUR_APP_KEY";

            groupMap.put("user_id", subUserInfo.getUserName());
            groupMap.put("role_id", subUserInfo.getRoleId());
            groupMap.put("role_name", subUserInfo.getRoleName());
            groupMap.put("role_level", subUserInfo.getGameLevel());
            groupMap.put("role_vip", subUserInfo.getVipLevel());
            groupMap.put("role_power", subUserInfo.getPower());
            groupMap.put("role_first_money", subUserInfo.getFirstRechargeAmount());
            groupMap.put("role_total_money",
                    subUserInfo.getTotalRechargeAmount());
            groupMap.put("_server_id", subUserInfo.getZoneId());
            groupMap.put("server_name", subUserInfo.getZoneName());
            groupMap.put("game_id", appId);
            groupMap.put("create_role_time", subUserInfo.getRoleCTime());
            groupMap.put("timestamp", timestamp.toString());
            // The token is read through mActivity rather than context, so initGameActivity must
            // have stored an Activity first.
            groupMap.put("access_token", AppPreference.getInstance(mActivity).getAccessToken());
            groupMap.put("cp_timestamp", subUserInfo.getCpTimestamp());

            StringBuffer sign = new StringBuffer();
            // The signature input is these values joined with no separators in this fixed order,
            // followed by "#" and the app key, then MD5-hashed. Changing the order or the set of
            // fields changes the hash.
            sign.append(subUserInfo.getZoneId())
                    .append(subUserInfo.getRoleId()).append(subUserInfo.getGameLevel())
                    .append(subUserInfo.getVipLevel()).append(subUserInfo.getPower())
                    .append(subUserInfo.getFirstRechargeAmount())
                    .append(subUserInfo.getTotalRechargeAmount())
                    .append(subUserInfo.getRoleCTime())
                    .append(subUserInfo.getCpTimestamp())
                    .append("#").append(appKey);

            sign = new StringBuffer(MD5.getMD5(sign.toString()));
            LogUtil.d("角色签名后 sign:" + sign);

            groupMap.put("cp_sign", sign.toString());
            // Maps the action to report_type; the outer condition guarantees one of the three
            // branches matches.
            if (action == JSMasterGameAction.ENTER_SERVER) {
                groupMap.put("report_type", "entergame");
            } else if (action == JSMasterGameAction.CREATE_ROLE) {
                groupMap.put("report_type", "createrole");
            } else if (action == JSMasterGameAction.LEVEL_UP) {
                groupMap.put("report_type", "roleupgrade");
            }

            groupMap.put("platform", "3");
            LogUtil.d("");
            JSMasterReportRoleDataTask.newInstance().doReportRoleDataRequest(action, groupMap);

        }
    }

    @Override
    public void submitUserOnlineTime(Context context, int onlineTime) {
        LogUtil.i("==========submitUserOnlineTime==========userOnlineTime:" + onlineTime);
    }

    @Override
    public void submitUserOnlineTime(Context context, int onceOnlineTime, int allOnlineTime) {
        LogUtil.i("==========submitUserOnlineTime==========userOnlineTime:" + onceOnlineTime +
                "==========totalOnlineTime:" + allOnlineTime);
    }

    @Override
    public void quit(Context context, JSMasterQuitCallBack handler) {
        LogUtil.i("==========quit==========");
        // hadPlatformQuitUI is only logged. The default quit UI is shown in every case and
        // receives the handler.
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        quitCallBack = handler;
        UIUtil.showDefaultQuit(context, handler);
    }

    @Override
    public void destroySDK(Context context) {
        LogUtil.i("==========destroySDK==========");
        // Clears the persisted initing flag, platform id and user name, so the next
        // initApplication can run activation again. onDestroy repeats the same steps.
        AppPreference.getInstance(context).putBoolean("initing",false);
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
        JSFloatViewManager.getInstance().destroyFloatView(context);
        // Broadcast teardown needs the Activity from initGameActivity and is skipped without one.
        if (mActivity!=null){
            BroadCastUtils.destroyBroadcast(mActivity);
        }
    }

    @Override
    public String getPlatformId(Context context) {
        LogUtil.i("==========getPlatformId==========");
        // Empty after destroySDK or onDestroy has cleared it.
        return AppPreference.getInstance(context).getPlatformId();
    }

    @Override
    public void onGotUserInfo(Context context, String platformId, Map<String, String> userParams, JSMasterCallBack<JSMasterGotUserInfo> handler) {
        LogUtil.i("==========onGotUserInfo==========");
        // With no network, a toast is shown and handler.onFailed gets code -100000 at once, so
        // handler must be non-null. No request is made.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            handler.onFailed(new JSMasterErrorInfo(-100000, "没有网络,请检查网络设置"));
        } else {
            JSMasterLoginChannel loginChannel = new JSMasterLoginChannel(context, platformId, userParams);
            JSMasterGotUserTask.newInstance(context).doRequest(loginChannel, handler);
            // The login request is sent for every platform id, but the activation data call is
            // skipped for one id.
            if(!"93wgames".equals(platformId))
            {
                DataAnalysis.initActivation(context,platformId,true);
            }
        }
    }

    @Override
    public void onGotOrderInfo(Context context, String platformId, String accessToken, JSMasterCpPayInfo payInfo, Map<String, Object> params, JSMasterCallBack<JSMasterGotPayInfo> handler) {
        LogUtil.i("==========onGotOrderInfo==========");
        // Same offline handling as onGotUserInfo: a toast, onFailed with -100000, and no order
        // request.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            handler.onFailed(new JSMasterErrorInfo(-100000, "没有网络,请检查网络设置"));
        } else {
            JSMasterPayChannel payChannel = new JSMasterPayChannel(context, platformId, accessToken, payInfo, params);
            JSMasterGotPayOrderTask.newInstance(context).doRequest(payChannel, handler);

        }
    }

    @Override
    public void logout(Context context,JSMasterCallBack<String> callBack) {
        LogUtil.i("==========logout==========");
        // Reports success synchronously without clearing stored user or platform data.
        callBack.onSuccess("注销成功");
    }

    @Override
    public void onCheckUpdate(final Activity activity, final JSMasterUpdateCallback callback) {
        LogUtil.i("==========onCheckUpdate==========");
        final String appId = ConfigUtil.getAppgameAppId(activity) ;
        UpdateUtil.checkUpdate(activity, appId, new JSMasterTypeCallBack<String>() {
            @Override
            public void onSuccess(int type, String fileUrl) {
                // A non-null fileUrl means an update exists. The dialog gets the type and URL, and
                // the callback receives true right after show(), not after the user acts.
                if (fileUrl!=null){
                    JSMasterUPdateDialog dialog = new JSMasterUPdateDialog(activity);
                    dialog.setUpdateType(type);
                    dialog.setFileUrl(fileUrl);
                    dialog.show();
                    callback.checkFinish(true);
                }else {
                    // With no update, any file at the path stored under "updataFile" is deleted
                    // before false is reported.
                    String filePath = AppPreference.getInstance(activity).getString("updataFile", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    callback.checkFinish(false);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling also reports false, so each outcome of the check reaches checkFinish.
                callback.checkFinish(false);
            }
        });
    }

    @Override
    public JSMasterMemberInfo onGetMemberInfo(Context context) {
        LogUtil.i("==========onMemberRight==========");
        // Always null here; callers must handle a missing member info unless a subclass overrides
        // this.
        return null;
    }

    @Override
    public void onUserCenter(JSMasterCallBack<String> handler) {
        LogUtil.i("==========onUserCenter==========");
    }


    @Override
    public void onCreate(Context context) {
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onStart(Context context) {
        LogUtil.i("==========onStart==========");
    }

    @Override
    public void onResume(Context context) {
        LogUtil.i("==========onResume==========");
    }

    @Override
    public void onPause(Context context) {
        LogUtil.i("==========onPause==========");
    }

    @Override
    public void onStop(Context context) {
        LogUtil.i("==========onStop==========");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("==========onRequestPermissionsResult==========" + requestCode);
        // Results go to JSPermissionUtil, which initGameActivity set up for every channel but one.
        JSPermissionUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.i("==========onDestroy==========");
        // Same reset as destroySDK, so destroying the Activity also lets the next initApplication
        // rerun activation.
        AppPreference.getInstance(context).putBoolean("initing",false);
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
        JSFloatViewManager.getInstance().destroyFloatView(context);
        if (mActivity!=null){
            BroadCastUtils.destroyBroadcast(mActivity);
        }
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.i("==========onRestart==========");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        LogUtil.i("==========onNewIntent==========");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("==========onWindowFocusChanged==========");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");
        // Only request code 10001 is forwarded to the float view's uploadFile; other results are
        // ignored here.
        if (requestCode == 10001) {
            JSFloatViewManager.getInstance().uploadFile(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        LogUtil.i("==========onConfigurationChanged==========");
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        LogUtil.i("==========onSaveInstanceState==========");
    }

    @Override
    public void onGetQQMemberUI(String url) {
        LogUtil.i("==========onGetQQMemberUI==========");
    }

    @Override
    public boolean hadUserCenter() {
        LogUtil.i("==========hadUserCenter==========");
        // The base reports no user center; subclasses can override this.
        return false;
    }

    @Override
    public void setScreenCapturer(JSScreenCapturer imageCallback) {
        LogUtil.i("==========caputureImage==========");
        this.capturerCallback = imageCallback;
    }
}
