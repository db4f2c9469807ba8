/*
 * Builds the signed parameter map for a combined-channel order request. The constructor takes the
 * channel code, access token and CP payment info, reads the game id and channel id from
 * sdk.properties, and stamps a seconds timestamp. build() then merges the caller's extra params
 * with the fixed fields and appends an MD5 sign over a subset of them. The timestamp is fixed at
 * construction, so every build() on one instance sends the same time and sign.
 */
package com.midevio.master.entity.pay;

import android.content.Context;

import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;
import com.midevio.master.utils.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 联运下单 (pay/combineOrder) 的请求参数
 */
public class JSMasterPayChannel {
	private String channelCode;
	private String token;
	private String gameId;
	private String referer;
	/**
	 * For a 13-digit millisecond count, keeping the first 10 digits gives whole epoch seconds,
	 * e.g. 1712345678901 becomes 1712345678.
	 */
	private String time;// 签名时间戳
	private JSMasterCpPayInfo payInfo;
	private Map<String, Object> params;
	private Context mContext;

	/**
	 * First part of the signed string; the server must use the same value or every sign check
	 * fails.
	 */
	private final String key = "YOUR_SIGN_KEY";//签名key

	/**
	 * accessToken 是登录校验返回的 access_token; params 是渠道附加参数, 一并提交
	 */
	public JSMasterPayChannel(Context context, String platformId, String accessToken, JSMasterCpPayInfo payInfo, Map<String, Object> params) {
		mContext = context;
		channelCode = platformId;
		token = accessToken;
		this.payInfo = payInfo;
		this.params = params;
		gameId = ConfigUtil.getAppgameAppId(context);
		referer = ConfigUtil.getChannelId(context);
		String ts = System.currentTimeMillis() + "";
		time = ts.substring(0, 10);
	}

	/**
	 * payInfo and its CP user info must be non-null, or reading role_id throws. Extra params go in
	 * first, so any of them that share a key with a fixed field below are overwritten.
	 */
	public Map<String, Object> build() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (params != null) {
			map.putAll(params);
		}
		map.put("channel_code", channelCode);
		map.put("access_token", token);
		map.put("game", gameId);
		map.put("referer", referer);
		map.put("platform", "3");
		map.put("amount", payInfo.getAmount());
		map.put("ratio", payInfo.getRatio());
		map.put("product_id", payInfo.getProductId());
		map.put("product_name", payInfo.getProductName());
		map.put("app_name", payInfo.getAppName());
		map.put("_server", payInfo.getZoneId());
		map.put("server_name", payInfo.getZoneName());
		map.put("role_id", payInfo.getCpUserInfo().getRoleId());
		map.put("role_name", payInfo.getCpUserInfo().getRoleName());
		map.put("developer_url", payInfo.getDeveloperUrl());
		map.put("terminal_id", payInfo.getTerminalId());
		map.put("extra_data", payInfo.getExtraData());
		map.put("device_imei", DevicesUtil.getIMEI(mContext));
		map.put("device_model", DevicesUtil.getPhoneModel());
		map.put("time", time);
		// The sign is computed last but uses only fields already held by the instance, so it
		// matches the game, access_token, amount, referer and time values sent in this map.
		map.put("sign", buildSign());
		return map;
	}

	// 签名顺序: key, game, access_token, amount, referer, time
	private String buildSign() {
		// Plain string concatenation with no separators: a null part becomes the text "null".
		// Changing the order changes the hash.
		return MD5.getMD5(key + gameId + token + payInfo.getAmount() + referer + time);
	}
}
