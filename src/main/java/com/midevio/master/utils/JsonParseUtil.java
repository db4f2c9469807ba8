/*
 * Turns server JSON replies into SDK result objects. parseLoginResponse fills a
 * JSMasterGotUserInfo from the data object of a login reply, stores the access token in
 * AppPreference and reports the outcome through the callback. It uses date2TimeStamp to turn the
 * registration time into epoch seconds. parsePayResponse only validates its input before returning
 * a pay object.
 */
package com.midevio.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {


    /**
     * Empty input throws JSONException before anything else. Every later failure, including
     * malformed JSON or a missing required key such as age or reg_time, is caught and logged, and
     * null is returned without calling the callback. A reply whose code is not 1 gets onFailed and
     * returns an object whose only set field is status.
     */
    public static JSMasterGotUserInfo parseLoginResponse(Context context, String sourceStr, JSMasterCallBack<JSMasterGotUserInfo> callBack) throws JSONException {
        if (TextUtils.isEmpty(sourceStr)) {
            throw new JSONException("");
        }
        try {
            JSMasterGotUserInfo userInfo = new JSMasterGotUserInfo();
            JSONObject json = new JSONObject(sourceStr);
            userInfo.setStatus("0");
            if (json.getString("code").equals("1")) {
                userInfo.setToken(json.getJSONObject("data").getString("access_token"));
                userInfo.setAge(json.getJSONObject("data").getInt("age"));
                userInfo.setUserName(json.getJSONObject("data").getString("user_id"));
                userInfo.setTimestamp(json.getJSONObject("data").getString("timestamp"));
                // The token is saved before the optional fields and reg_time are read, so it stays
                // stored even if a later lookup throws.
                AppPreference.getInstance(context).setAccessToken(userInfo.getToken());
                if (json.has("pay_times")) {
                    // pay_times and session_id are read from the top level of the reply, not from
                    // data; a missing pay_times becomes 0.
                    userInfo.setPay_times(json.getInt("pay_times"));
                } else {
                    userInfo.setPay_times(0);
                }
                if (json.getJSONObject("data").has("is_register") && json.getJSONObject("data").getInt("is_register") == 1) {
                    userInfo.setRegister(true);
                }
                if (json.has("session_id")) {
                    userInfo.setSession_id(json.getString("session_id"));
                }
                if (json.getJSONObject("data").has("extra")) {
                    userInfo.setExtra(json.getJSONObject("data").getString("extra"));
                }
                if (json.getJSONObject("data").has("channel_uid")) {
                    userInfo.setChannelUid(json.getJSONObject("data").getString("channel_uid"));
                }
                userInfo.setRegister_time(date2TimeStamp(json.getJSONObject("data").getString("reg_time"), "yyyy-MM-dd HH:mm:ss"));
                callBack.onSuccess(userInfo);
            } else {
                callBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
            }
            return userInfo;
        } catch (Exception e) {
            Log.e(LogUtil.TAG, e.toString());
        }
        return null;
    }

    /**
     * Parses in the default time zone and returns whole seconds as a string, dropping the
     * milliseconds (for example, 1999 ms becomes "1"). Any parse error gives an empty string.
     */
    private static String date2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Throws JSONException for empty or malformed input. The returned object is freshly
     * constructed, and nothing from the reply is copied into it.
     */
    public static JSMasterGotPayInfo parsePayResponse(String sourceStr) throws JSONException {
        if (TextUtils.isEmpty(sourceStr)) {
            throw new JSONException("");
        }
        JSMasterGotPayInfo payInfo = new JSMasterGotPayInfo();
        // parsed only to reject malformed JSON
        JSONObject json = new JSONObject(sourceStr);
        return payInfo;
    }

}
