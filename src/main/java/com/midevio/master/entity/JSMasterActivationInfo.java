/*
 * Gathers game, channel and device details once in the constructor, stamps a seconds timestamp and
 * signs a few of them with an MD5 digest. buildParams then packs these values into a form map for
 * a "device_data" report. The signature covers only the key, game id, device id, channel id and
 * timestamp. Those fields must therefore be set before buildSign runs.
 */
package com.midevio.master.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;
import com.midevio.master.utils.JSUniqueIDUtil;
import com.midevio.master.utils.MD5;
import com.midevio.master.utils.OaidUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传设备激活数据实体类
 */

public class JSMasterActivationInfo {
	private String gameId;//游戏id
	private String channelId;//渠道号
	private String deviceId;//设备id 默认为IMEI
	private String device;//设备型号
	private String platform = "3";//平台
	private String netWorkState;//网络类型
	private String carrierType;//运营商
	private String signTime;//签名时间戳
	private String osVersion;//系统版本
	private String deviceDisplay;//设备分辨率
	private String sign;
	private Context context;
	private final String key = "YOUR_SIGN_KEY";//签名key
	private String device_brand;//手机制造商

	public JSMasterActivationInfo(Context context, String referer) {
		//获取游戏id
		gameId = ConfigUtil.getAppgameAppId(context);
		this.context = context;

		//获取渠道号
		channelId = ConfigUtil.getChannelId(context);

		//获取设备型号
		device = DevicesUtil.getPhoneModel();

		device_brand = DevicesUtil.getBrand();

		deviceDisplay = DevicesUtil.getDisplay(context);

		//获取运营商
		int carrier = DevicesUtil.getCarrierType(context);
		// Carrier codes 1, 2 and 3 map to carrier names; any other code leaves carrierType null,
		// and buildParams still puts that null into the map.
		switch (carrier) {
		case 1:
			carrierType = "移动";
			break;
		case 2:
			carrierType = "联通";
			break;
		case 3:
			carrierType = "电信";
			break;
		}

		//获取网络类型
		netWorkState = DevicesUtil.buildNetworkState(context);

		//获取deviceId
		try {
			// The IMEI is tried first; an empty result or any exception falls back to
			// JSUniqueIDUtil, so the signed device id always comes from one of these two sources.
			deviceId = DevicesUtil.getIMEI(context);
			Log.e("deviceId", "1111111111111deviceId="+deviceId);
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = JSUniqueIDUtil.getUniqueId(context);
				Log.e("deviceId", "2222222222222222deviceId="+deviceId);
			}
		} catch (Exception e) {
			deviceId = JSUniqueIDUtil.getUniqueId(context);
			Log.e("deviceId", "33333333333deviceId="+deviceId);
		}

		//获取操作系统版本
		osVersion = DevicesUtil.getSysVersion();

		//获取时间戳
		//获得签名
		String ts = System.currentTimeMillis() + "";
		// Keeping the first ten digits of the millisecond clock gives whole seconds, e.g.
		// "1234567890123" becomes "1234567890"; this holds while the millisecond value has 13
		// digits.
		signTime = ts.substring(0, 10);

		// Must run last, because the digest reads gameId, deviceId, channelId and signTime, which
		// are all assigned above.
		sign = buildSign();
	}

	//生成post参数
	public Map<String, Object> buildParams(boolean isLogin) {
		// The OAID is read at call time rather than in the constructor and is not part of the
		// signature; referer carries the channel id.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game", gameId);
		params.put("device_model", device);
		params.put("sign", sign);
		params.put("do", "device_data");
		params.put("device_carrier", carrierType);
		params.put("device_os", osVersion);
		params.put("platform", platform);
		params.put("device_imei", deviceId);
		params.put("device_oaid", OaidUtil.getOaid());
		params.put("device_brand", device_brand);
		params.put("device_resolution", deviceDisplay);
		params.put("time", signTime);
		params.put("device_network", netWorkState);
		params.put("union", "1");
		params.put("referer", channelId);
		params.put("ad_param", "");
		// The islogin flag is only added for the report made at login; otherwise the key is absent
		// rather than "0".
		if (isLogin) {
			params.put("islogin", "1");
		}
		return params;
	}

	//生成sign字符串
	private String buildSign() {
		Log.e("tag", "签名：gameId=" + gameId + ",deviceId=" + deviceId + ",channelId=" + channelId + ",signTime=" + signTime);
		// The digest input is key, game id, device id, channel id and time, joined in that order;
		// a null field enters the string as the text "null".
		return MD5.getMD5(key + gameId + deviceId + channelId + signTime);
	}

}
