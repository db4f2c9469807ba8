/*
 * Builds the parameter map for the combined-channel login check. The channel's own login result
 * map is serialized to JSON and sent as login_data, together with game id and channel id from
 * sdk.properties, a unique device id and device details. Each build() reads the config file and
 * device state again, so values reflect the moment of the call.
 */
package com.midevio.master.entity.user;

import android.content.Context;

import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;
import com.midevio.master.utils.JSUniqueIDUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 联运登录校验 (user/combineLogin) 的请求参数: 渠道登录结果以 JSON 放在 login_data 中
 */
public class JSMasterLoginChannel {
    private Context context;
    private String platformId;
    private Map<String, String> userParams;

    public JSMasterLoginChannel(Context context, String platformId, Map<String, String> userParams) {
        this.context = context;
        this.platformId = platformId;
        this.userParams = userParams;
    }

    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channel_code", platformId);
        // The whole channel map travels as one JSON string, e.g. {uid=7} becomes
        // "{\"uid\":\"7\"}".
        map.put("login_data", new JSONObject(userParams).toString());
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("referer", ConfigUtil.getChannelId(context));
        // referer_param and ad_param are always sent as empty strings.
        map.put("referer_param", "");
        map.put("uuid", JSUniqueIDUtil.getUniqueId(context));
        map.put("ad_param", "");
        // Empty string when the phone-state permission is missing.
        map.put("device_imei", DevicesUtil.getIMEI(context));
        map.put("device_os", DevicesUtil.getSysVersion());
        map.put("device_network", DevicesUtil.buildNetworkState(context));
        map.put("device_model", DevicesUtil.getPhoneModel());
        return map;
    }
}
