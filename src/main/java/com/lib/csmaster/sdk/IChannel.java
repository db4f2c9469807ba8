/*
 * Contract each channel adapter implements; ChannelLeiDian returns a successful purchase's order
 * id in a Bundle under KEY_ORDER_ID.
 */
package com.lib.csmaster.sdk;

import android.content.Context;

public interface IChannel<T> {
    String KEY_ORDER_ID = "key_order_id";
    void init(Context context, T initData, ChannelResultCallback callback);

    void channelLogin(Context context);

    void channelPay(Context context, T payInfo);

    void quitGame(Context context);

    void submitUserInfoData(Context context, T userData, T roleData);

    String getChannelSdkVersion();

}
