/*
 * Adapts the LdSdkManger SDK to IChannel as a lazily created singleton. Each SDK callback is
 * turned into an ActionCode plus either a success payload or a failure code, delivered to the
 * ChannelResultCallback stored by init. init must run first: it stores that callback and, once the
 * user grants empowerment, initializes the SDK with the ids from the init map and records isForce,
 * which later governs identity verification during login. A successful login keeps the uid in
 * ldUid for submitUserInfoData, which otherwise asks the SDK for its current user. Every Context
 * argument is cast to Activity, so callers must pass an Activity.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelLeiDian implements IChannel {
    /**
     * Set only by a successful channelLogin; read by submitUserInfoData.
     */
    private String ldUid;
    private static final String TAG = "ChannelLeiDian";
    private boolean inited = false;
    private ChannelResultCallback callback;

    private static ChannelLeiDian instance;

    private String uid;
    /**
     * Copied from the init map and passed to verifyIdCard when an unverified user logs in.
     */
    private boolean isForce;

    /**
     * Creates the instance on first use, rechecking the field inside a lock on the class before
     * constructing it.
     */
    public static ChannelLeiDian getInstance() {
        if (instance == null) {
            synchronized (ChannelLeiDian.class) {
                if (instance == null) {
                    instance = new ChannelLeiDian();
                }
            }
        }
        return instance;
    }

    private ChannelLeiDian() {
    }

    /**
     * Stores the callback before anything else, so later SDK results have somewhere to go;
     * initData must be a HashMap of String to String. If the user declines empowerment the process
     * is killed and INIT is never reported.
     */
    @Override
    public void init(final Context context, Object initData, ChannelResultCallback callback) {
        this.callback = callback;
        LdSdkManger.getInstance().checkUserEmpower((Activity) context, null, new UserEmpowerCallback() {
            @Override
            public void callback(boolean isEmpower) {
                if (isEmpower) {
                    leidianSdkInit((Activity) context,(HashMap<String, String>) initData);
                }else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    killAllProcess(context);
                }

            }
        });
    }


    /**
     * 杀死所有进程
     */
    private void killAllProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            Log.e("tag", "AppProcess name==" + runningAppProcessInfo.processName);
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * A null or empty map only logs and returns, so INIT is never reported. Otherwise GAME_ID,
     * CHANNEL_ID, SUN_CHANNEL_ID, appSecret and isForce must all be present, since each value is
     * dereferenced directly and a missing key throws NullPointerException; isForce is true only
     * for the exact string "true".
     */
    private void leidianSdkInit(final Activity activity, HashMap<String,String> initMap) {
        if (initMap == null||initMap.isEmpty()) {
            Log.e(TAG, "- =====缺少雷电必要初始化参数");
            return;
        }
        String appId = initMap.get("GAME_ID").toString();
        String channel = initMap.get("CHANNEL_ID").toString();
        String sunChannel = initMap.get("SUN_CHANNEL_ID").toString();
        String appSecret = initMap.get("appSecret").toString();
        isForce = initMap.get("isForce").equals("true");
        LdInfo info = new LdInfo();
        info.gameId = appId;
        info.channel = channel;
        info.sunChannel = sunChannel;
        info.appSecret = appSecret;
        LdSdkManger.getInstance().init(activity, info, new InitCallBack() {
            @Override
            public void callback(int code, String desc) {
                final String result = "初始化(0.初始化成功；1.初始化失败)--code: " + code + " ,desc: " + desc;
                // Code 0 reports INIT success with a text like "code: 0 ,desc: ..."; any other
                // code is passed through unchanged as the INIT failure code with the SDK's desc.
                if (code == 0) {
                    Log.e(TAG, "初始化成功" + result);
                    if (callback != null) {
                        callback.onSuccess(ActionCode.INIT, "code: " + code + " ,desc: " + desc);
                    }
                } else {
                    Log.e(TAG, "初始化失败" + result);
                    if (callback != null) {
                        callback.onFailure(ActionCode.INIT,code, desc);
                    }
                }
            }
        });
    }

    /**
     * The outcome reaches the game only through the stored callback: SDK code 0 reports LOGIN
     * success with a map, 1 a LOGIN failure -1, 2 a LOGOUT failure -2, 3 a SWITCH failure -3, and
     * any other code reports nothing.
     */
    @Override
    public void channelLogin(Context context) {
        LdSdkManger.getInstance().showLoginView((Activity) context,new LoginCallBack() {
            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                String result = "demo:登录返回--"
                        + "\n" + "code:" + code
                        + "\n" + "uid: " + uid
                        + "\n" + "timestamp:" + timestamp
                        + "\n" + "sign:" + sign
                        + "\n" + "desc:" + desc;
                Log.e(TAG, "login result :" + result);
                if (code == 0) {
                    // Kept so submitUserInfoData can attach it to the role data sent to the SDK.
                    ldUid = uid;
                    LdUserInfo ldUserInfo = LdSdkManger.getInstance().getUserInfo();
                    final HashMap<String,String> loginMap = new HashMap<>();
                    loginMap.put("uid",uid);
                    // The SDK's sign is handed on under the key "token", next to uid and
                    // timestamp.
                    loginMap.put("token",sign);
                    loginMap.put("timestamp",timestamp);
                    // Identity verification runs asynchronously, so an unverified user's login is
                    // reported from its callback, once the verification fields are in loginMap.
                    if (!ldUserInfo.isAuthenticated) {
                        LdSdkManger.getInstance().verifyIdCard(isForce,new VerifyIdCardListener() {
                            @Override
                            public void callback(int code, String birthday, boolean isAdult) {
                                // Verification code 1 adds birthday and isAdult; any other code
                                // marks the user unverified, yet LOGIN is still reported as
                                // success in both cases.
                                if(code==1){
                                    loginMap.put("isAuthenticated", "true");
                                    loginMap.put("birthday", birthday);
                                    loginMap.put("isAdult", isAdult ? "true" : "false");
                                }else {
                                    loginMap.put("isAuthenticated", "false");
                                }
                                if (callback != null) {
                                    callback.onSuccess(ActionCode.LOGIN, loginMap);
                                }
                            }
                        });
                    }else {
                        // In this branch the flag is true, so the map gets "true" along with the
                        // realName and birthday the SDK already holds.
                        loginMap.put("isAuthenticated", ldUserInfo.isAuthenticated?"true":"false");
                        loginMap.put("realName", ldUserInfo.realName);
                        loginMap.put("birthday", ldUserInfo.birthday);
                        if (callback != null) {
                            callback.onSuccess(ActionCode.LOGIN, loginMap);
                        }
                    }

                } else if (code == 1) {
                    if (callback != null) {
                        callback.onFailure(ActionCode.LOGIN, -1, "登录失败");
                    }
                } else if (code == 2) {
                    Log.e("tag", "退出账号");
                    if (callback != null) {
                        callback.onFailure(ActionCode.LOGOUT, -2, "退出登录界面");
                    }
                } else if (code == 3) {
                    if (callback != null) {
                        callback.onFailure(ActionCode.SWITCH, -3, "注销游戏账号");
                    }
                    Log.e("tag", "注销游戏账号");
                }
            }

        });
    }


    /**
     * payInfo must be a Map holding amount, productId, productDesc, productName, roleId, roleName,
     * serverId, serverName and orderId, each dereferenced directly; a null payInfo returns without
     * any callback.
     */
    @Override
    public void channelPay(Context context, Object payInfo) {
        if(payInfo==null){
            return;
        }
        final Map<String, Object> payMap = (Map<String, Object>) payInfo;
        final LdPayInfo ldPayInfo = new LdPayInfo();
        // amount is read as a whole number and multiplied by 100 before turning back into a
        // string, e.g. "6" becomes "600"; a value such as "6.5" makes Integer.valueOf throw
        // NumberFormatException.
        ldPayInfo.amount = (Integer.valueOf(payMap.get("amount").toString()) * 100) + "";
        ldPayInfo.productId = payMap.get("productId").toString();
        ldPayInfo.productDesc = payMap.get("productDesc").toString();
        ldPayInfo.productName = payMap.get("productName").toString();
        ldPayInfo.roleId = payMap.get("roleId").toString();
        ldPayInfo.roleName = payMap.get("roleName").toString();
        ldPayInfo.serverId = payMap.get("serverId").toString();
        ldPayInfo.serverName = payMap.get("serverName").toString();
        ldPayInfo.orderId = payMap.get("orderId").toString();
        LdSdkManger.getInstance().showChargeView((Activity) context, ldPayInfo, new PayCallback() {
            @Override
            public void callback(int code, String uid, String billno, String timestamp, String desc) {
                String result = "code:" + code + " uid: " + uid + " timestamp " + timestamp + " decs " + desc;
                Log.e("liedianpay", result);
                // Success returns the game's own orderId from payMap, not the SDK's billno, in a
                // Bundle under KEY_ORDER_ID; SDK code 2 becomes failure 2 (cancelled) and every
                // other code failure 3.
                if (code == 0) {//支付成功
                    Bundle bundle = new Bundle();
                    bundle.putString(IChannel.KEY_ORDER_ID, payMap.get("orderId").toString());
                    if (callback != null) {
                        callback.onSuccess(ActionCode.PURCHASE, bundle);
                    }
                } else if (code == 2) {
                    Log.e("", "2.取消支付，退出支付界面" + desc);
                    if (callback != null) {
                        callback.onFailure(ActionCode.PURCHASE, 2, "支付取消");
                    }
                } else {
                    Log.e("", "2.支付失败，cdeo:" + code + " :" + desc);
                    if (callback != null) {
                        callback.onFailure(ActionCode.PURCHASE, 3, "支付失败");
                    }
                }
            }
        });
    }

    /**
     * Only releases the SDK's resources and reports nothing; channelQuit is the path that shows
     * the exit view and reports EXIT.
     */
    @Override
    public void quitGame(Context context) {
        //退出游戏资源回收调用接口
        LdSdkManger.getInstance().DoRelease((Activity) context);

    }

    /**
     * Uses the SDK's current user when no channelLogin has stored ldUid. roleData must be a
     * HashMap with every key read below, and vipLevel and powerNum must parse as int or parseInt
     * throws. The enterGame result is only logged, never sent to the callback.
     */
    @Override
    public void submitUserInfoData(Context context, Object userData, Object roleData) {
        LdGameInfo ldGameInfo=new LdGameInfo();
        ldGameInfo.uid = ldUid;
        if (ldUid == null) {
            LdUserInfo ldUserInfo = LdSdkManger.getInstance().getUserInfo();
            ldGameInfo.uid = ldUserInfo.uid;
        }
        HashMap<String, Object> roleMap = (HashMap<String, Object>) roleData;
        roleMap.get("serverId").toString();
        Log.e("ld-role-", "roleId==" + roleMap.toString());
        ldGameInfo.serverId = roleMap.get("serverId").toString();
        ldGameInfo.serverName = roleMap.get("serverName").toString();
        ldGameInfo.roleId = roleMap.get("roleId").toString();
        ldGameInfo.roleName = roleMap.get("roleName").toString();
        ldGameInfo.level = roleMap.get("level").toString();
        ldGameInfo.vipLevel = Integer.parseInt(roleMap.get("vipLevel").toString());
        ldGameInfo.money = roleMap.get("money").toString();
        ldGameInfo.powerNum = Integer.parseInt(roleMap.get("powerNum").toString());
        ldGameInfo.roleType = roleMap.get("roleType").toString();
        ldGameInfo.partyName = roleMap.get("partyName").toString();
        LdSdkManger.getInstance().enterGame((Activity) context, ldGameInfo, new EntryCallback() {
            @Override
            public void callback(int code, String desc) {
                String result = "登录角色, code(" + code + ") desc:" + desc;
                Log.e(TAG, "enterGame:" + result);
            }
        });
    }


    /**
     * Result 0 releases the SDK and then reports EXIT success; any other result is passed through
     * as the EXIT failure code. Joining with "" turns a null desc into the text "null".
     */
    public void channelQuit(final Context context) {
        LdSdkManger.getInstance().showExitView((Activity) context, new ExitCallBack() {
            @Override
            public void onFinish(int result, String desc) {
                if (result == 0) {
                    LdSdkManger.getInstance().DoRelease((Activity) context);
                    if (callback != null) {
                        callback.onSuccess(ActionCode.EXIT, "" + desc);
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(ActionCode.EXIT, result, "" + desc);
                    }
                }
            }
        });

    }

    /**
     * Returns a fixed literal rather than anything queried from the SDK.
     */
    @Override
    public String getChannelSdkVersion() {
        return "2.4.7_1";
    }

    /**
     * Always true, matching channelQuit, which shows the SDK's own exit view.
     */
    public boolean hadPlatformQuitUI() {
        return true;
    }
    /**
     * Makes no SDK call: it only reports LOGOUT success, and does nothing if init never stored a
     * callback.
     */
    public void logout(Context context) {
        if(callback!=null){
            callback.onSuccess(ActionCode.LOGOUT,"登出成功");
        }
    }

    /**
     * Both float view methods forward straight to the SDK with the context cast to Activity.
     */
    public void hideFloatView(Context context) {
        LdSdkManger.getInstance().hideFlowView((Activity) context);
    }

    public void showFloatView(Context context) {
        LdSdkManger.getInstance().showFloatView((Activity) context);
    }

}
