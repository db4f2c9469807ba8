/*
 * Adapts the shared Channel flow to the JSMaster SDK: init, login, logout, role reporting,
 * purchase and exit are forwarded to JSMasterSDK's singleton, and its callbacks are turned into
 * the onChannel results that reach the game's listeners. Three flags shared by init, onCreate and
 * the init callback keep the SDK init call from starting while one is in flight and let the
 * success result reach the game once. Login and the account switch from the floating view share
 * one callback, which also stores the user name later sent with role data. Role reports first
 * fetch a sign through M9377Helper and submit only when it answers.
 */
package com.mk.game.union.sdk.channel.m9377;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterInitCallBack;
import com.midevio.master.callback.JSMasterQuitCallBack;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.user.JSMasterCpUserInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.mk.game.union.sdk.channel.m9377.helper.M9377Helper;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.channel.Channel;
import com.mk.game.union.sdk.common.utils_base.parse.project.Project;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_business.config.KeyConfig;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 9377 渠道类
 */
public class M9377ChannelSDK extends Channel {

    /**
     * 9377 sdk 是否初始化成功
     */
    private boolean isInitSuccess;
    /**
     * 9377 sdk 的初始化方法是否被调用了（耗时），但未初始化成功
     */
    private boolean isInvokeSdkInit;
    /**
     * 9377 sdk 初始化成功回调给游戏了吗
     */
    private boolean isInitSuccessCallback;

    /**
     * Account name from the last successful login; it stays null until then and is passed as-is
     * into role reports.
     */
    private String mUserName;


    /**
     * Shared by login() and the account-switch listener registered after init, so a switch made
     * from the floating view reports to mAccountListener through the same success, cancel, failure
     * and logout paths.
     */
    private JSMasterCallBack<JSMasterGotUserInfo> mLoginCallback = new JSMasterCallBack<JSMasterGotUserInfo>() {
        @Override
        public void onSuccess(JSMasterGotUserInfo jsMasterGotUserInfo) {
            MKULogUtil.d("login success");
            doLoginSuccess(jsMasterGotUserInfo);
        }

        @Override
        public void onFailed(JSMasterErrorInfo jsMasterErrorInfo) {
            MKULogUtil.w("9377 login failure：code = " + jsMasterErrorInfo.getErrorCode() + ",msg = " + jsMasterErrorInfo.getErrorMsg());
            // Only three error codes are mapped; any other code is logged above and nothing is
            // sent to the game.
            switch (jsMasterErrorInfo.getErrorCode()) {
                case -100101://登录取消
                    onChannelLoginCancel("login cancel", mAccountListener);
                    break;
                case -100103://登录错误
                    onChannelLoginFailure("login failure:" + jsMasterErrorInfo.getErrorMsg(), mAccountListener);
                    break;
                case -1000103://注销
                    onChannelLogoutSuccess(mAccountListener);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadChannel() {
        // Only logs; the SDK itself is set up by initSDK.
        MKULogUtil.w(getClass().getSimpleName() + " load success");
    }

    @Override
    public void init(final Context context, HashMap<String, Object> params, CallBackListener initListener) {
        super.init(context, params, initListener);

        // The success callback reaches the game at most once; a second init after that takes the
        // else branch, which starts the SDK init again but calls nothing back.
        if (isInitSuccess && !isInitSuccessCallback) {//初始化成功的回调给游戏
            MKULogUtil.w("9377 init success and callback to game");
            onChannelInitSuccess(initListener);
            isInitSuccessCallback = true;
        } else {//初始化未成功回调
            if (!isInvokeSdkInit) {//初始化SDK的方法未执行，则需要初始化SDK
                initSDK(context);
            } else {//初始化SDK的方法执行了，并在执行过程中
                // Nothing is called back here; the pending SDK callback in initSDK reports success
                // or failure when it arrives.
                MKULogUtil.w("wait to init.......");
            }
        }
    }


    /**
     * Marks init as in flight before the asynchronous SDK call so init and onCreate do not start a
     * second one. The context is cast to Activity, so any other context throws ClassCastException.
     */
    private void initSDK(final Context context) {
        MKULogUtil.w("调用9377 初始化");
        isInvokeSdkInit = true;

        JSMasterSDK.getInstance().initGameActivity((Activity) context, new JSMasterInitCallBack() {
            @Override
            public void onSuccess() {
                MKULogUtil.w("9377 init success");
                // Both flags are updated before reporting, so a later init sees a finished,
                // successful init and takes the report-once branch.
                isInitSuccess = true;
                isInvokeSdkInit = false;
                // Skipped when success was already delivered or no listener is stored yet.
                // Example: onCreate starts the SDK before the game calls init, success arrives
                // with no listener and only isInitSuccess is set, and the game's later init call
                // then reports success itself.
                if (!isInitSuccessCallback && mInitCallBackListener != null) {
                    MKULogUtil.w("9377 init success and callback to game");
                    onChannelInitSuccess(mInitCallBackListener);
                    isInitSuccessCallback = true;
                }

                //切换账号回调
                JSMasterSDK.getInstance().setFloatViewSwitchAccountListener(context, mLoginCallback);
            }

            @Override
            public void onFail() {
                MKULogUtil.e("9377 sdk init failure");
                // Clearing both flags lets the next init or onCreate start the SDK init again;
                // unlike success, failure is reported on every attempt.
                isInitSuccess = false;
                isInvokeSdkInit = false;
                onChannelInitFailure("init failure", mInitCallBackListener);
            }
        });
    }

    /**
     * Keeps the user name for later role reports and passes only the token, under the key
     * access_token, to the base class's success path.
     */
    private void doLoginSuccess(JSMasterGotUserInfo data) {
        mUserName = data.getUserName();

        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", data.getToken());
        onChannelLoginSuccess(map, mAccountListener);
    }

    @Override
    public void login(final Context context, HashMap<String, Object> params, CallBackListener accountListener) {
        super.login(context, params, accountListener);

        // The result arrives later through mLoginCallback, not on return of this call.
        JSMasterSDK.getInstance().login(context, mLoginCallback);
    }

    @Override
    public void logout(final Context context) {
        super.logout(context);
        // The logout result is reported from the SDK callback, not on return of this call.
        JSMasterSDK.getInstance().logout(context, new JSMasterCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                onChannelLogoutSuccess(mAccountListener);
            }

            @Override
            public void onFailed(JSMasterErrorInfo jsMasterErrorInfo) {
                onChannelLogoutFailure(jsMasterErrorInfo.getErrorMsg(), mAccountListener);
            }
        });
    }

    @Override
    public void uploadRoleInfo(final Context context, HashMap<String, Object> params) {
        super.uploadRoleInfo(context, params);
        // The cast unboxes the value, so a missing dataType throws NullPointerException and a
        // non-Integer throws ClassCastException before anything is sent.
        int dataType = (Integer) params.get("dataType");
        // A missing value becomes empty text, or 0 where a number is parsed later.
        String roleId = Objects.toString(params.get("roleId"), "");
        String roleName = Objects.toString(params.get("roleName"), "");
        String zoneId = Objects.toString(params.get("serverId"), "");
        String zoneName = Objects.toString(params.get("serverName"), "");
        String roleCTime = Objects.toString(params.get("roleCreateTime"), "0");
        String balance = Objects.toString(params.get("roleBalance"), "");
        String gameLevel = Objects.toString(params.get("roleLevel"), "");
        String vipLevel = Objects.toString(params.get("roleVipLevel"), "0");
        String power = Objects.toString(params.get("rolePower"), "0");
        String roleGender = Objects.toString(params.get("roleGender"), "");
        String guildId = Objects.toString(params.get("partyId"), "0");
        String guildName = Objects.toString(params.get("partyName"), "");
        String guildTitleId = Objects.toString(params.get("partyRoleId"), "0");
        String guildTitleName = Objects.toString(params.get("partyRoleName"), "");
        String professionId = Objects.toString(params.get("professionId"), "0");
        String profession = Objects.toString(params.get("profession"), "");
        String upTime = Objects.toString(params.get("roleUpLevelTime"), "0");
        // Recharge amounts are always 0, both in the sign request and in the submitted info.
        int firstRechargeAmount = 0;
        int totalRechargeAmount = 0;

        // The submit happens only inside onResult, so nothing reaches the SDK until M9377Helper
        // answers with a sign.
        M9377Helper.getSign(context,
                "" + dataType,
                zoneId,
                gameLevel + "",
                roleId,
                vipLevel + "",
                power + "",
                firstRechargeAmount + "",
                totalRechargeAmount + "",
                roleCTime,
                upTime,
                new M9377Helper.OnSignListener() {
                    @Override
                    public void onResult(String sign) {
                        JSMasterGameAction gameAction;
                        // Maps the union layer's data types to SDK actions; LOGIN_GAME and
                        // ENTER_GAME both become LOGIN.
                        switch (dataType) {
                            case KeyConfig.RoleInfo.DataType.SELECT_SERVER://进入服务器
                                gameAction = JSMasterGameAction.ENTER_SERVER;
                                break;
                            case KeyConfig.RoleInfo.DataType.LOGIN_GAME:
                            case KeyConfig.RoleInfo.DataType.ENTER_GAME:
                                gameAction = JSMasterGameAction.LOGIN;
                                break;
                            case KeyConfig.RoleInfo.DataType.CREATE_ROLE://创角
                                gameAction = JSMasterGameAction.CREATE_ROLE;
                                break;
                            case KeyConfig.RoleInfo.DataType.ROLE_UPGRADE://角色升级
                                gameAction = JSMasterGameAction.LEVEL_UP;
                                break;
                            case KeyConfig.RoleInfo.DataType.EXIT_ROLE://角色登出
                                gameAction = JSMasterGameAction.ROLE_LOGOUT;
                                break;
                            default:
                                // Any other data type ends here: the sign fetched for it is
                                // dropped and no report is sent.
                                return;
                        }

                        // Integer.parseInt and Long.parseLong throw NumberFormatException on
                        // non-numeric text, such as a power of "12.5" or an empty string passed by
                        // the caller; the "0" defaults above only cover missing keys.
                        JSMasterPlatformSubUserInfo.Builder builder = new JSMasterPlatformSubUserInfo.Builder();
                        builder.setPower(Integer.parseInt(power))    //战力
                                .setProfessionId(Integer.parseInt(professionId))   //角色职业ID
                                .setProfession(profession)    //角色职业
                                .setGuildName(guildName)    //公会名称
                                .setGuildId(Integer.parseInt(guildId)) //公会Id
                                .setGuildTitleId(Integer.parseInt(guildTitleId)) //公会角色Id
                                .setGuildTitleName(guildTitleName)    //公会角色
                                .setGender(roleGender)    //角色性别
                                .setUserName(mUserName)    //玩家平台账号
                                .setRoleName(roleName)    //角色名
                                .setRoleId(roleId)    //角色id
                                .setGameLevel(gameLevel)    //角色等级
                                .setZoneId(zoneId)    //游戏服号id
                                .setZoneName(zoneName)    //游戏服号
                                .setBalance(balance)    //角色绑金余额
                                .setRoleCTime(Long.parseLong(roleCTime))    //角色创建事件时间戳
                                .setVipLevel(vipLevel)    //vip等级
                                .setFirstRechargeAmount(firstRechargeAmount + "")    //角色首次充值元宝数
                                .setTotalRechargeAmount(totalRechargeAmount + "")//角色充值账户元宝总数
                                .setCpSign(sign)//cp签名
                                .setCpTimestamp(Long.parseLong(upTime));//cp签名生成时间戳
                        builder.setFriendsList(null);//好友列表
                        JSMasterPlatformSubUserInfo platformUserInfo = builder.build();
                        JSMasterSDK.getInstance().submitUserInfo(context, gameAction, platformUserInfo);
                    }
                }
        );
    }

    @Override
    public void purchase(final Context context, HashMap<String, Object> params, final CallBackListener purchaseListener) {
        super.purchase(context, params, purchaseListener);
        // Without an order object the method returns without reporting success, failure or cancel
        // to purchaseListener.
        JSONObject order = (JSONObject) params.get(Project.PARAMS_PURCHASE);
        if (order == null) {
            return;
        }
        // optString gives an empty string and optInt gives 0 when a key is absent, so missing
        // order fields are sent as empty or zero instead of failing.
        String amount = order.optString("amount");
        String roleId = order.optString("roleId");
        String roleName = order.optString("roleName");
        String gameLevel = order.optString("gameLevel");
        String vipLevel = order.optString("vipLevel");
        String balance = order.optString("balance");
        String developerUrl = order.optString("developerUrl");
        // Read from the order key "rotio", so the order must use that exact spelling for a ratio
        // other than 0 to be sent.
        int ratio = order.optInt("rotio");
        String productName = order.optString("productName");
        String productNameNoCount = order.optString("productNameNoCount");
        int count = order.optInt("count");
        String productId = order.optString("productId");
        String appName = order.optString("appName");
        String zoneId = order.optString("zoneId");
        String zoneName = order.optString("zoneName");
        String terminalId = order.optString("terminalId");
        String extraData = order.optString("extraData");
        // The account name sent with the payment comes from the order, not from mUserName stored
        // at login.
        String userName = order.optString("userName");

        JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
        JSMasterCpUserInfo.Builder builder = new JSMasterCpUserInfo.Builder();
        builder.setRoleName(roleName)//CP角色名称
                .setRoleId(roleId)//CP角色id
                .setUserName(userName)//玩家在CP系统的账号名称
                .setGameLevel(gameLevel)//CP角色游戏内的等级
                .setVipLevel(vipLevel)//CP角色游戏内VIP等级
                .setZoneName(zoneName)//游戏服号
                .setBalance(balance);//玩家游戏内元宝或虚拟币余额

        payInfo.setCpUserInfo(builder.build());
        payInfo.setDeveloperUrl(developerUrl);//商品支付完成后回调地址
        payInfo.setAmount(amount);//订单游戏内价格
        payInfo.setRatio(ratio);//游戏内的元宝或虚拟币比例
        payInfo.setProductId(productId);//商品的唯一ID
        payInfo.setProductName(productName);//商品游戏内展示名称
        payInfo.setAppName(appName);//游戏名称
        payInfo.setZoneId(zoneId);//游戏服号
        payInfo.setZoneName(zoneName);//游戏服号
        payInfo.setTerminalId(terminalId);//订单号
        payInfo.setExtraData(extraData);//游戏透传字段
        payInfo.setProductNameNoCount(productNameNoCount);//商品不带数量名称
        payInfo.setCount(count);//商品数量

        // Success is reported as soon as the SDK callback fires; the Bundle it carries is not
        // read.
        JSMasterSDK.getInstance().doPayBySDK(context, payInfo, new JSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                onChannelPurchaseSuccess(purchaseListener);
            }

            @Override
            public void onFailed(JSMasterErrorInfo jsMasterErrorInfo) {
                switch (jsMasterErrorInfo.getErrorCode()) {
                    case -100200:
                        //用户点击关闭或者取消
                        onChannelPurchaseCancel(purchaseListener);
                        break;
                    case -100201:
                        //支付失败
                        onChannelPurchaseFailure("purchase failure" + jsMasterErrorInfo.getErrorMsg(), purchaseListener);
                        break;
                    // Other error codes leave purchaseListener without any result.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean isSupport(int functionType) {
        // Reports support for function type 250 only; every other type gives false.
        return functionType == 250;
    }

    @Override
    public void exit(final Context context, final CallBackListener exitListener) {
        super.exit(context, exitListener);

        // When the SDK has no quit screen, the base class is told so through
        // onChannelNotExitDialog. Otherwise the SDK shows its quit screen, and only confirming it
        // reports an exit.
        if (!JSMasterSDK.getInstance().hadPlatformQuitUI()) {
            onChannelNotExitDialog(exitListener);
        } else {
            JSMasterSDK.getInstance().quit(context, new JSMasterQuitCallBack() {
                @Override
                public void quit() {
                    onChannelExitSuccess(exitListener);
                }

                // Cancelling the quit screen reports nothing to exitListener.
                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void onCreate(Context context, Bundle bundle) {
        super.onCreate(context, bundle);

        // Starts the SDK init from onCreate if it has neither finished nor started, so an init may
        // already be in flight when the game calls init.
        if (!isInitSuccess && !isInvokeSdkInit) {
            initSDK(context);
        }

        // Forwarded once the init call has been started, whether or not it has completed.
        JSMasterSDK.getInstance().onCreate(context);
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
        // This and each lifecycle hook below call the base class first, then forward the same
        // arguments to the SDK singleton.
        JSMasterSDK.getInstance().onStart(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        JSMasterSDK.getInstance().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        JSMasterSDK.getInstance().onPause(context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        JSMasterSDK.getInstance().onStop(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        JSMasterSDK.getInstance().onRestart(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // The SDK is torn down with destroySDK before its onDestroy hook is forwarded.
        JSMasterSDK.getInstance().destroySDK(context);
        JSMasterSDK.getInstance().onDestroy(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        JSMasterSDK.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
        JSMasterSDK.getInstance().onNewIntent(context, intent);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        JSMasterSDK.getInstance().onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        super.onSaveInstanceState(context, outState);
        JSMasterSDK.getInstance().onSaveInstanceState(context, outState);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        // Unlike the other hooks, this one casts the context to Activity, so a non-Activity
        // context throws ClassCastException.
        JSMasterSDK.getInstance().onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
    }
}
