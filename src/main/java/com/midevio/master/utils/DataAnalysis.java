/*
 * Reports device activation to the server through JSMasterActivationTask. The "activated" flag in
 * AppPreference decides whether a non-login report is still needed.
 */
package com.midevio.master.utils;

import android.content.Context;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterActivationInfo;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.http.JSMasterActivationTask;

/**
 * 数据上报
 */
public class DataAnalysis {

    /**
     * 上报设备激活; isLogin 为 true 时是登录时的上报 (islogin=1), 每次都发;
     * 否则只在设备还没激活成功时发, 成功后记为已激活
     */
    public static void initActivation(Context context, String channel, final boolean isLogin) {
        // final so the callback below can write the flag once the request succeeds.
        final AppPreference preference = AppPreference.getInstance(context);
        // Login reports skip this check, so they are sent even on an activated device.
        if (!isLogin && !preference.isNeedActivation()) {
            LogUtil.i("设备已激活");
            return;
        }
        JSMasterActivationInfo info = new JSMasterActivationInfo(context, channel);
        JSMasterActivationTask.newInstance().doRequest(info, isLogin, new JSMasterCallBack<JSMasterActivationInfo>() {
            @Override
            public void onSuccess(JSMasterActivationInfo result) {
                LogUtil.i("激活数据上报成功");
                // Only a non-login success marks the device as activated; login reports never
                // change the flag.
                if (!isLogin) {
                    preference.putBoolean("activated", true);
                }
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                // The flag stays unset on failure, so the next non-login call tries again.
                LogUtil.e("激活数据上报失败");
            }
        });
    }
}
