/*
 * Builds a log report from the SDK's channel name and username, the configured game id, device
 * details and an error message with tab-joined details, then posts it to the log URL. getInstance
 * creates a new object on every call and stores it in a static field. commit posts with name
 * "sdk_log" and ends the process with System.exit(0) from both the response and the cancel
 * callbacks. commitMsg posts the same fields with name "yyb_log" and only logs the outcome.
 */
package com.midevio.master.entity;

import android.content.Context;
import android.util.Log;

import com.midevio.master.api.JSMasterBaseSDK;
import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;
import com.midevio.master.utils.ConfigUtil;
import com.midevio.master.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传日志实体类
 */
public class JSMasterLogTrackInfo {

	private String referer;// 渠道号
	private String username;// 用户名称
	private String gid;
	private String platform = "3";// 平台
	private String sdkver;// sdk 版本号
	private String gameId;// 游戏id
	private String content;// 日志内容
	private String device_model;//设备型号
	private String device_resolution;//设备分辨率
	private String device_carrier;//运营商
	private String device_network;//网络类型
	private String device_imei;//设备id
	private String device_os;//系统版本

	private Context mContext;
	private static JSMasterLogTrackInfo logTrackInfo;
	private static Object[] objects = new Object[]{};

	//初始化操作
	public static final String KEY_METHOD_INIT = "init";
	//登陆操作
	public static final String KEY_METHOD_LOGIN = "login";
	//退出操作
	public static final String KEY_METHOD_EXIT = "exit";
	//支付操作
	public static final String KEY_METHOD_PAY = "pay";
	//提交操作
	public static final String KEY_METHOD_SUBMIT = "submit";
	//未知的崩溃操作
	public static final String KEY_METHOD_UNKNOWN_CRASH = "unknownCrash";

	/**
	 * Each call builds a fresh report and replaces the stored static instance; nothing is reused
	 * between calls.
	 */
	public static JSMasterLogTrackInfo getInstance(Context context, JSMasterBaseSDK baseSDK, String methodName, String errorMsg, ArrayList<Object> details) {
		logTrackInfo = new JSMasterLogTrackInfo(context, baseSDK, methodName, errorMsg, details);
		return logTrackInfo;
	}

	private JSMasterLogTrackInfo(Context context, JSMasterBaseSDK baseSDK, String methodName, String errorMsg, ArrayList<Object> details) {
		this.mContext = context;
		this.referer = baseSDK.getChannelName();
		//获取游戏id
		this.gameId = ConfigUtil.getAppgameAppId(context);
		this.username = baseSDK.getUsername();
		this.device_model = DevicesUtil.getPhoneModel();
		this.device_resolution = DevicesUtil.getDisplay(context);
		//获取运营商
		int carrier = DevicesUtil.getCarrierType(context);
		// Only codes 1 to 3 set a carrier name; any other code leaves device_carrier null.
		switch (carrier) {
		case 1:
			device_carrier = "移动";
			break;
		case 2:
			device_carrier = "联通";
			break;
		case 3:
			device_carrier = "电信";
			break;
		}
		this.device_network = DevicesUtil.buildNetworkState(context);
		// An exception yields the fixed text "XXXX", with no unique-id fallback; an empty IMEI is
		// kept as it is.
		try {
			device_imei = DevicesUtil.getIMEI(context);
		} catch (Exception e) {
			device_imei = "XXXX";
		}
		this.device_os = DevicesUtil.getSysVersion();
		this.content = buildErrMsg(errorMsg, details);
	}

	/**
	 * 生成需要上传的错误参数
	 * @param errorMsg 错误的基本信息
	 * @param details 细节信息
	 * @return 返回拼接好的参数
	 */
	private String buildErrMsg(String errorMsg, ArrayList<Object> details) {
		// Null or empty details return errorMsg unchanged; otherwise, for example, "boom" with
		// ["a", 3] becomes "boom\ta\t3". A null element throws a NullPointerException at toString.
		if (details == null || details.size() == 0) {
			return errorMsg;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(errorMsg);
		for (Object obj : details) {
			builder.append("\t");
			builder.append(obj.toString());
		}
		return builder.toString();
	}

	/**
	 * platform and sdkver are written as literal strings rather than taken from fields.
	 */
	public Map<String, Object> buildLogParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("content", content);
		params.put("device_carrier", device_carrier);
		params.put("referer", referer);
		params.put("name", "sdk_log");
		params.put("platform", "3");
		params.put("device_imei", device_imei);
		params.put("device_model", device_model);
		params.put("device_resolution", device_resolution);
		params.put("device_os", device_os);
		params.put("device_network", device_network);
		params.put("sdkver", "1.2");
		params.put("game_id", gameId);
		Log.e("tag", "上传日志信息：" + params.toString());
		return params;
	}

	public void commit() {
		try {
			// If doPost itself throws, the catch below only logs the error, and the process is not
			// exited.
			JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_COMMIT_LOG, buildLogParams(), new JSMasterHttpCallBack() {
				@Override
				public void onResponse(String result) {
					//提交完毕，系统关闭
					//退出游戏
					System.exit(0);
					Log.e("tag", "提交日志成功:" + result);
				}

				@Override
				public void onCancel() {
					//提交完毕，系统关闭
					//退出游戏
					System.exit(0);
					Log.e("tag", "提交日志失败");
				}
			});
		} catch (Exception e) {
			Log.e("tag", "请求日志提交接口报错" + e.toString());
		}
	}

	public void commitMsg() {
		try {
			Map<String, Object> params = buildLogParams();
			// Reuses the standard log map and only overrides the name, so both reports share every
			// other field.
			params.put("name", "yyb_log");
			JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_COMMIT_LOG, params, new JSMasterHttpCallBack() {
				@Override
				public void onResponse(String result) {
					Log.e("tag", "提交日志成功:" + result);
				}

				@Override
				public void onCancel() {
					Log.e("tag", "提交日志失败");
				}
			});
		} catch (Exception e) {
			Log.e("tag", "请求日志提交接口报错" + e.toString());
		}
	}

}
