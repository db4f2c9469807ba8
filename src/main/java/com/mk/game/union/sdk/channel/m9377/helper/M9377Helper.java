/*
 * Asks the server to sign a role's game data and returns the signature through a callback. getSign
 * builds a POST request from the role fields plus the SDK's general parameters, tags it with a
 * cancel sign, and sends it through the shared CallServer. When a response arrives, the listener
 * gets the "sig" field of the JSON body, or an empty string if the request failed or the body was
 * not valid JSON.
 */
package com.mk.game.union.sdk.channel.m9377.helper;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.http.CallServer;
import com.mk.game.union.sdk.common.utils_base.network.http.HttpCallback;
import com.mk.game.union.sdk.common.utils_base.network.http.Result;
import com.mk.game.union.sdk.common.utils_base.network.http.StringRequest;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取签名的帮助类
 */
public class M9377Helper {

    /**
     * Gets the signature, or an empty string when signing fails; callers must treat an empty value
     * as failure.
     */
    public interface OnSignListener {
        void onResult(String sign);
    }

    /**
     * 获取签名
     *
     * @param context 上下文
     * @param dataType 数据类型，用于生成请求的取消标识
     * @param zoneId 区服ID
     * @param gameLevel 玩家等级
     * @param roleId 角色ID
     * @param vipLevel vip等级
     * @param power 战力
     * @param firstRechargeAmount 首次充值金额
     * @param totalRechargeAmount 总充值金额
     * @param roleCTime 创角时间
     * @param cpTimestamp cp传递时间戳
     * @param listener 签名结果回调，失败时回调空字符串
     */
    public static void getSign(Context context, String dataType, String zoneId, String gameLevel, String roleId, String vipLevel, String power, String firstRechargeAmount, String totalRechargeAmount, String roleCTime, String cpTimestamp, OnSignListener listener) {
        MKULogUtil.w("9377 getSign");
        String url = NetworkAPI.getUrl(NetworkAPI.Action.SIGN);
        final StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.add("zoneId", zoneId);
        request.add("roleId", roleId);
        request.add("gameLevel", gameLevel);
        request.add("vipLevel", vipLevel);
        request.add("power", power);
        request.add("firstRechargeAmount", firstRechargeAmount);
        request.add("totalRechargeAmount", totalRechargeAmount);
        request.add("roleCTime", roleCTime);
        request.add("cpTimestamp", cpTimestamp);

        // The general parameters are added after the role fields, so they travel in the same POST
        // body.
        NetworkAPI.addGeneralParameters(context, request);
        // The sign is the hash of the URL joined with dataType, so calls with the same dataType
        // share one sign; for example "…/sign" and "role" hash the text "…/signrole".
        int hashCode = String.format(Locale.getDefault(), "%s%s", url, dataType).hashCode();
        request.setCancelSign(hashCode);
        CallServer.getInstance().request(context, request, new HttpCallback<String>() {
            @Override
            public void onResponse(Result<String> response) {
                // Cancels by the sign set above, for both success and failure responses, before
                // the body is read.
                CallServer.getInstance().cancelBySign(hashCode);
                MKULogUtil.w("9377 get sign = " + response.getData());
                if (response.isSucceed()) {
                    try {
                        JSONObject json = new JSONObject(response.getData());
                        // optString returns "" when the key is absent, so a successful body
                        // without "sig" looks the same to the listener as a failure.
                        String sig = json.optString("sig");
                        if (listener != null) {
                            listener.onResult(sig);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onResult("");
                        }
                    }
                }else{
                    // The listener is still called on failure, so each response produces one
                    // callback.
                    MKULogUtil.e("code = "+response.code()+" , error msg = "+response.error());
                    if(listener != null){
                        listener.onResult("");
                    }
                }
            }
        });
    }

}
