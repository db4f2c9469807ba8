/*
 * Business calls that every channel must offer. The caller's listener is passed along for results,
 * except for logout and uploadRoleInfo.
 */
package com.mk.game.union.sdk.common.utils_base.parse.channel;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;

import java.util.HashMap;

/**
 * Channel业务功能接口
 */
public interface ChannelBusinessInterface {
    void init(Context context, HashMap<String, Object> params, CallBackListener callBackListener);

    void login(Context context, HashMap<String, Object> params, CallBackListener callBackListener);

    void logout(Context context);

    void uploadRoleInfo(Context context, HashMap<String, Object> params);

    void purchase(Context context, HashMap<String, Object> params, CallBackListener callBackListener);

    void exit(Context context, CallBackListener callBackListener);
}
