/*
 * Captures a sub-user's zone and name plus device details at construction, including a seconds
 * timestamp. build turns them into a signed "enter_data" form map. The signature uses the same
 * key, game, device, channel and time order as the activation report.
 */
package com.midevio.master.entity.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;
import com.midevio.master.utils.JSUniqueIDUtil;
import com.midevio.master.utils.MD5;
import com.midevio.master.utils.OaidUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆数据实体类
 */
public class JSMasterEnterDataChannel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String referer;
	private String userName;
	private String zoneId;// 区服号
	private String gameId;// 游戏id
	private String time;// 签名时间戳
	private String network;// 网络类型
	private String imei; // 设备id
	private String os; // 系统版本
	private String model; // 设备型号
	private String carrierType; // 运营商
	private String deviceDisplay; // 设备分辨率

	private final String key = "YOUR_SIGN_KEY";//签名key

	private Context mContext;
	
	/**
	 * subUserInfo must be non-null, since its zone id and user name are read straight away.
	 */
	public JSMasterEnterDataChannel(Context context, JSMasterPlatformSubUserInfo subUserInfo) {
		mContext = context;
		zoneId = subUserInfo.getZoneId();
		userName = subUserInfo.getUserName();
		gameId = ConfigUtil.getAppgameAppId(context);

		// Uses the IMEI, falling back to JSUniqueIDUtil when it is empty or when reading it
		// throws.
		try {
			imei = DevicesUtil.getIMEI(context);
			if (TextUtils.isEmpty(imei)) {
				imei = JSUniqueIDUtil.getUniqueId(context);
			}
		} catch (Exception e) {
			imei = JSUniqueIDUtil.getUniqueId(context);
		}

		os = DevicesUtil.getSysVersion();
		network = DevicesUtil.buildNetworkState(context);
		this.model = DevicesUtil.getPhoneModel();

		this.deviceDisplay = DevicesUtil.getDisplay(context);
		// 获取运营商
		int carrier = DevicesUtil.getCarrierType(context);
		// Codes other than 1 to 3 leave carrierType null.
		switch (carrier) {
		case 1:
			this.carrierType = "移动";
			break;
		case 2:
			this.carrierType = "联通";
			break;
		case 3:
			this.carrierType = "电信";
			break;
		}
		String ts = System.currentTimeMillis() + "";
		// Ten leading digits of the millisecond clock give seconds, e.g. "1234567890123" becomes
		// "1234567890".
		this.time = ts.substring(0, 10);
		// This stored channel id feeds the signature, so it must be set before build is called.
		this.referer = ConfigUtil.getChannelId(context);
	}



	/**
	 * 生成需要上传的参数
	 */
	public Map<String, Object> build() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "enter_data");
		params.put("username", userName);
		// user_id is filled with the same user name as username.
		params.put("user_id", userName);
		params.put("time", time);
		// buildSign is evaluated twice here, once for the map and once for the log; both read the
		// same fields, so the values match.
		params.put("sign", buildSign());
		Log.e("tag", "活跃数据签名：" + buildSign());
		params.put("game", gameId);
		params.put("_server", zoneId);
		params.put("platform", "3");
		params.put("ad_param", "");
		params.put("device_resolution", deviceDisplay);
		params.put("device_carrier", carrierType);
		params.put("device_imei", imei);
		params.put("device_oaid",OaidUtil.getOaid());
		params.put("device_os", os);
		params.put("device_network", network);
		params.put("device_model", model);
		// The referer sent is read again from ConfigUtil at build time, from the same source as
		// the signed field.
		params.put("referer", ConfigUtil.getChannelId(mContext));
		return params;
	}

	private String buildSign() {
		Log.e("gamesdk libMaster", "签名：gameId=" + gameId +
				",deviceId=" + imei + ",channelId=" + referer + ",signTime=" + time);
		// The digest concatenates key, game id, device id, channel id and time, in that order.
		return MD5.getMD5(key + gameId + imei + referer + time);
	}

}
