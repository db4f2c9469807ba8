/*
 * Carries out the project-level steps for login, ordering and rewarded ads by handing them to the
 * account, purchase and ad-plugin managers. createOrder copies order fields from the game's map
 * into CreateOrderParams and checks the required ones. It then either passes them straight to the
 * channel purchase or first asks PurchaseManager for an order id and forwards the parsed JSON.
 * Rewarded ads rely on init having started the ad plugin and on a logged-in account before
 * loading.
 */
package com.mk.game.union.sdk.project;

import android.app.Activity;
import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.AdPlugin;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.StringUtil;
import com.mk.game.union.sdk.common.utils_base.utils.XmlUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.common.utils_ui.LoadingUtil;
import com.mk.game.union.sdk.module.account.AccountManager;
import com.mk.game.union.sdk.module.bean.AdCallbackBean;
import com.mk.game.union.sdk.module.plugin.JrttAdPluginApi;
import com.mk.game.union.sdk.module.purchase.CreateOrderParams;
import com.mk.game.union.sdk.module.purchase.PurchaseManager;
import com.mk.game.union.sdk.project.base.BaseProject;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目通用类
 */
public class UnionProject extends BaseProject {

    /**
     * Set by showRewardAd and read by both reward helpers. A later showRewardAd replaces it, so
     * results still pending from an earlier show reach the newer listener.
     */
    private CallBackListener mAdCallbackBeanCallBackListener;

    @Override
    public void authLogin(Activity context, int oauthType, HashMap<String, Object> authParams) {
        MKULogUtil.d("union auth login");
        String loginUrl = NetworkAPI.getUrl(NetworkAPI.Action.LOGIN);
        AccountManager.getInstance().authLogin(context, oauthType, loginUrl, authParams);
    }

    @Override
    public void createOrder(final Activity context, final HashMap<String, Object> map, final CallBackListener callBackListener) {
        //1.准备参数
        String openId = UnionSDKCache.getInstance().getOpenId();
        // Concatenating with an empty string turns a missing key into the text "null" rather than
        // an empty string, so a missing value is not caught by the isAnyEmpty check below.
        String money = map.get("amount") + "";
        String goodsId = map.get("productId") + "";
        String goodsName = map.get("productName") + "";
        String goodsDesc = map.get("productDesc") + "";
        String roleId = map.get("roleId") + "";
        String roleName = map.get("roleName") + "";
        String roleLevel = map.get("roleLevel") + "";
        String roleVipLevel = map.get("roleVipLevel") + "";
        String rolePower = map.get("rolePower") + "";
        String serverId = map.get("serverId") + "";
        String serverName = map.get("serverName") + "";
        String gameOrderId = map.get("cpOrderId") + "";
        String callBackUrl = map.get("notifyUrl") + "";
        String ext = map.get("extension") + "";
        //配置商品订单的请求参数
        CreateOrderParams orderParams = new CreateOrderParams();
        orderParams.setOpenId(openId);
        orderParams.setMoney(money);
        orderParams.setGameOrderId(gameOrderId);
        orderParams.setGoodsId(goodsId);
        orderParams.setGoodsName(goodsName);
        orderParams.setGoodsDesc(goodsDesc);
        orderParams.setRoleId(roleId);
        orderParams.setRoleName(roleName);
        orderParams.setRoleLevel(roleLevel);
        orderParams.setServerId(serverId);
        orderParams.setServerName(serverName);
        orderParams.setExt(ext);
        // The check covers these eleven values, and ext is passed on without being required. On
        // failure it returns code 512 before any network or channel call.
        if (StringUtil.isAnyEmpty(openId, money, goodsId, goodsName, goodsDesc, roleId, roleName, roleLevel, serverId, serverName, gameOrderId)) {
            callBackListener.onFailure(512, "please check pay required parameters");
            return;
        }
        // When this flag is true, server order creation is skipped and the params object itself
        // goes under PARAMS_PURCHASE. Otherwise a JSONObject built from the server's reply goes
        // there, so the channel purchase receives a different type on each path.
        if (XmlUtil.getBooleanValue(context, "MK_UNION_IS_SPECIAL_CHANNEL")) {
            map.put(PARAMS_PURCHASE, orderParams);
            MKULogUtil.d("union special purchase");
            toChannelPurchase(context, map, callBackListener);
        } else {
            commonPurchase(context, map, orderParams, callBackListener);
        }
    }

    private void commonPurchase(final Activity context, final HashMap<String, Object> map, CreateOrderParams orderParams, final CallBackListener callBackListener) {
        MKULogUtil.d("union common purchase");
        PurchaseManager.getInstance().createOrderId(context, orderParams, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                MKULogUtil.d("union create order id success:" + result);
                try {
                    // The server result must be a JSON object string. A parse error is reported as
                    // 1101, the same code used when creation fails, so callers can tell the two
                    // apart only by the message.
                    JSONObject jsonObject = new JSONObject(result);
                    map.put(PARAMS_PURCHASE, jsonObject);
                    toChannelPurchase(context, map, callBackListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackListener.onFailure(1101, "channel purchase failure msg: data parse error");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                MKULogUtil.e("purchase create order failure msg = " + message + "[" + errorCode + "]");
                // The original error code survives only inside the message text, and the reported
                // code is always 1101.
                callBackListener.onFailure(1101, "union create order id failure msg:" + message + "[" + errorCode + "]");
            }
        });
    }

    @Override
    public void init(Activity context, CallBackListener initCallBackListener) {
        // The base setup runs before the ad plugin starts.
        super.init(context, initCallBackListener);
        JrttAdPluginApi.getInstance().start(context);
    }

    @Override
    public boolean isAdReady(Context context) {
        // Readiness comes only from the ad plugin, and the context argument is not used.
        return JrttAdPluginApi.getInstance().isReady();
    }

    @Override
    public void loadRewardAd(Context context, String adId, String rewardName, int rewardAmount, CallBackListener loadListener) {
        super.loadRewardAd(context, adId, rewardName, rewardAmount, loadListener);
        // The base method has already run even when this login check fails. The failure returns
        // 1100 without showing the loading indicator.
        if (!AccountManager.getInstance().isLogin()) {
            loadListener.onFailure(1100, "account not login");
            return;
        }
        // This indicator is hidden in both plugin callbacks before the caller's listener runs, so
        // neither outcome leaves it on screen.
        LoadingUtil.showLoading(context, "加载中，请稍等......");
        JrttAdPluginApi.getInstance().loadRewardAd(context, adId, rewardName, rewardAmount, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                LoadingUtil.hideLoading();
                loadListener.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LoadingUtil.hideLoading();
                loadListener.onFailure(errorCode, message);
            }
        });
    }

    @Override
    public void showRewardAd(Context context, CallBackListener adCallBackListener) {
        super.showRewardAd(context, adCallBackListener);
        mAdCallbackBeanCallBackListener = adCallBackListener;
        JrttAdPluginApi.getInstance().showRewardAd(context, new CallBackListener<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                // Only ad type 300 triggers the reward path. Any other type produces no callback
                // to the stored listener.
                int adType = (int) result.get(AdPlugin.PARAMS_AD_TYPE);
                HashMap<String, Object> adData = (HashMap<String, Object>) result.get(AdPlugin.PARAMS_AD_DATA);
                if (adType == 300) {
                    onAdRewardSuccessCallback(adData);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A plugin failure is reported as event 300, carrying the plugin's own error code
                // and message.
                onAdRewardFailureCallBack(300, errorCode, message);
            }
        });
    }

    /**
     * 广告播放成功，下发奖励
     */
    private void onAdRewardSuccessCallback(HashMap<String, Object> adData) {
        // Success uses event 300 with error code 2105. Each adData value is cast directly, so the
        // plugin must supply exactly these types, including a float for rewardPropose.
        AdCallbackBean adCallbackBean = new AdCallbackBean();
        adCallbackBean.setEvent(300);
        adCallbackBean.setErrorCode(2105);
        //广告实体
        AdCallbackBean.AdBean adBean = new AdCallbackBean.AdBean();
        adBean.setRewardAmount((int) adData.get("rewardAmount"));
        adBean.setRewardName((String) adData.get("rewardName"));
        adBean.setRewardType((int) adData.get("rewardType"));
        adBean.setRewardValid((boolean) adData.get("isRewardValid"));
        adBean.setRewardPropose((float) adData.get("rewardPropose"));
        adCallbackBean.setAdBean(adBean);
        mAdCallbackBeanCallBackListener.onSuccess(adCallbackBean);
    }

    /**
     * 广告播放错误回调
     */
    private void onAdRewardFailureCallBack(int event, int errorCode, String message) {
        AdCallbackBean adCallbackBean = new AdCallbackBean();
        adCallbackBean.setEvent(event);
        adCallbackBean.setErrorCode(errorCode);
        adCallbackBean.setMessage(message);
        // Failures also arrive through onSuccess, with the event, error code and message inside
        // the bean. Callers therefore inspect the bean rather than expect onFailure.
        mAdCallbackBeanCallBackListener.onSuccess(adCallbackBean);
    }
}
