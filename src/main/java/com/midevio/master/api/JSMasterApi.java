/*
 * Declares the two contracts a channel SDK adapter fulfils. CSMasterPlatformAPI covers calls the
 * game makes into the platform: setup, login, payment, gift codes, role and online-time reporting,
 * quitting, update checks, logout and forwarding of Activity lifecycle events. MasterCSAPI covers
 * resolving a channel login into user info, creating order info for a payment, and reading the
 * stored platform id. JSMasterBaseSDK implements both. Results of asynchronous calls come back
 * through the passed callback handlers rather than return values.
 */
package com.midevio.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterQuitCallBack;
import com.midevio.master.callback.JSMasterUpdateCallback;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterConfig;
import com.midevio.master.entity.member.JSMasterMemberInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;

import java.util.Map;

public interface JSMasterApi {


    interface CSMasterPlatformAPI{
        void initApplication(Context context, JSMasterConfig config);
        void initGameActivity(Activity activity);
        /**
         * The login result arrives later through the handler, not as a return value.
         */
        void login(Context context,JSMasterCallBack<JSMasterGotUserInfo> handler);
        void getMallStatus(Context context,JSMasterPlatformSubUserInfo subUserInfo);

        /**
         * 支持切换的才需要设置
         */
        void setFloatViewSwitchAccountListener(Context context,JSMasterCallBack<JSMasterGotUserInfo> handler);


        void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> handler);
        void submitGiftCode(Context context,String giftCode);
        void submitUserInfo(Context context, JSMasterGameAction action,JSMasterPlatformSubUserInfo subUserInfo);
        void submitUserOnlineTime(Context context, int onlineTime);
        /**
         * Overload that reports one session's time and the running total separately, alongside the
         * single-value form above.
         */
        void submitUserOnlineTime(Context context, int onceOnlineTime, int allOnlineTime);
        void quit(Context context, JSMasterQuitCallBack handler);
        void destroySDK(Context context);
        public void onCheckUpdate(final Activity activity, final JSMasterUpdateCallback callBack);
        /**
         * May return null; JSMasterBaseSDK's version always does.
         */
        JSMasterMemberInfo onGetMemberInfo(Context context);
        void onUserCenter(final JSMasterCallBack<String> handler);
        void onCreate(Context context);
        void onStart(Context context);
        void onResume(Context context);
        void onPause(Context context);
        void onStop(Context context);
        /**
         * Takes the same arguments as Activity.onRequestPermissionsResult so the activity can pass
         * permission results straight through.
         */
        void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults);
        void onDestroy(Context context);
        void onRestart(Context context);
        void onNewIntent(Context context, Intent intent);
        void onWindowFocusChanged(boolean hasFocus);
        void onActivityResult(Context context,int requestCode, int resultCode, Intent data);
        void onConfigurationChanged(Context context,Configuration configuration);
        void onSaveInstanceState(Context context,Bundle outState);
        void onGetQQMemberUI(String url);
        boolean hadUserCenter();
        void setScreenCapturer(JSScreenCapturer callback);
        void logout(Context context,JSMasterCallBack<String> callBack);

    }

    interface MasterCSAPI{
        void onGotUserInfo(Context context, String platformId, Map<String,String> userParams,JSMasterCallBack<JSMasterGotUserInfo> handler);
        /**
         * Asynchronous: the order arrives through handler.onSuccess or handler.onFailed. In
         * JSMasterBaseSDK, a missing network calls onFailed at once.
         */
        void onGotOrderInfo(Context context,String platformId, String accessToken, JSMasterCpPayInfo payInfo, Map<String,Object> params,JSMasterCallBack<JSMasterGotPayInfo> handler);
        /**
         * The base implementation reads this from AppPreference, and it is reset to empty when the
         * SDK is destroyed.
         */
        String getPlatformId(Context context);
    }

}
