/*
 * Asks the server whether the installed build must update and reports the result through a type
 * callback. The installed versionCode is sent with the game id, and the reply decides between an
 * update type with a download URL, "no update", or a cancel.
 */
package com.midevio.master.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.callback.JSMasterTypeCallBack;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 强更检查
 */
public class UpdateUtil {

    /**
     * 取强更配置: 配置的 version_code 高于本包且 update_type 不为 0 时回调 (update_type, 下载地址),
     * 否则回调 (0, null); 请求失败或返回无法解析时回调 onCancel
     */
    public static void checkUpdate(Activity activity, String appId, final JSMasterTypeCallBack<String> callBack) {
        // 0 when the package lookup fails, which makes any positive server version count as newer.
        final int versionCode = getVersionCode(activity);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id", appId);
        params.put("version_code", versionCode);
        JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_UPDATE_GAME, params, new JSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // optString also turns a numeric 1 into "1", so both number and string codes
                    // match.
                    if ("1".equals(json.optString("code")) && data != null) {
                        int type = data.optInt("update_type");
                        // e.g. installed 5, server update_type 2 and version_code 6 gives
                        // onSuccess(2, url); a server version of 5 or update_type 0 gives
                        // onSuccess(0, null).
                        if (type != 0 && data.optInt("version_code") > versionCode) {
                            // getString throws if "url" is missing, so that case goes to onCancel,
                            // not onSuccess.
                            callBack.onSuccess(type, data.getString("url"));
                            return;
                        }
                    }
                    // Also reached when code is not "1" or data is absent, so a server error reads
                    // as "no update".
                    callBack.onSuccess(0, null);
                } catch (JSONException e) {
                    LogUtil.e("更新配置解析失败:" + e);
                    callBack.onCancel();
                }
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }
        });
    }

    private static int getVersionCode(Activity activity) {
        try {
            // versionCode is read from the installed package's own PackageInfo.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
