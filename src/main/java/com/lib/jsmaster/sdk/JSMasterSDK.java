/*
 * Adapts a master SDK base class to the ChannelLeiDian channel SDK. It reads four config keys,
 * starts the channel, and turns channel results into the base class's login, pay, quit and switch
 * callbacks. A single ChannelResultCallback receives every channel result and dispatches on
 * ActionCode. INIT success sets the flag that login needs, and LOGIN data becomes a master user
 * stored in mUserInfo, whose token payment needs. Calls must run in the order initGameActivity,
 * then login, then pay. The lifecycle hooks hide and show the channel float view and tell the
 * channel when the game ends.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.midevio.master.api.JSMasterBaseSDK;
import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.callback.JSMasterInitCallBack;
import com.midevio.master.callback.JSMasterQuitCallBack;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.pay.JSMasterCpPayInfo;
import com.midevio.master.entity.pay.JSMasterGotPayInfo;
import com.midevio.master.entity.user.JSMasterGotUserInfo;
import com.midevio.master.entity.user.JSMasterPlatformSubUserInfo;
import com.midevio.master.utils.LogUtil;
import com.lib.csmaster.sdk.ActionCode;
import com.lib.csmaster.sdk.ChannelLeiDian;
import com.lib.csmaster.sdk.ChannelResultCallback;

import java.util.HashMap;
import java.util.Map;

public class JSMasterSDK extends JSMasterBaseSDK {

	/**
	 * Created on the first getInstance call, inside a block synchronized on the class.
	 */
	private static JSMasterSDK instance;
	private final String CHANNEL_NAME = "lei_dian";
	/**
	 * Null until a master login succeeds in masterLogin; channelPay and PaySureCallBack read its
	 * token and refuse to order while it is null.
	 */
	JSMasterGotUserInfo mUserInfo;
	/**
	 * Only the INIT success branch sets this; until then login reports -100103 without contacting
	 * the channel.
	 */
	private boolean inited = false;
	private String mUid = null;
	/**
	 * Set through setFloatViewSwitchAccountListener; logout, channel LOGOUT and channel SWITCH
	 * report to it with -1000103.
	 */
	public JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;

	public static JSMasterSDK getInstance() {
		if (instance == null) {
			synchronized (JSMasterSDK.class) {
				if (instance == null) {
					instance = new JSMasterSDK();
				}
			}
		}

		return instance;
	}

	public JSMasterSDK() {
	}

	@Override
	public String[] getConfigKeys() {
		// These names are the keys that initGameActivity reads from the SDK config map.
		return new String[]{"GAME_ID", "channel", "sunChannel", "appSecret"};
	}

	@Override
	public String getChannelName() {
		return CHANNEL_NAME;
	}

	@Override
	public void initGameActivity(Activity activity) {
		super.initGameActivity(activity);
		// The channel expects different key names: "channel" is sent as CHANNEL_ID and
		// "sunChannel" as SUN_CHANNEL_ID; a missing config entry puts a null value.
		Map<String, String> initMap = new HashMap<String, String>();
		initMap.put("GAME_ID", configInfo.getSdkConfigMap().get("GAME_ID"));
		initMap.put("CHANNEL_ID", configInfo.getSdkConfigMap().get("channel"));
		initMap.put("SUN_CHANNEL_ID", configInfo.getSdkConfigMap().get("sunChannel"));
		initMap.put("appSecret", configInfo.getSdkConfigMap().get("appSecret"));
		initMap.put("isForce", "false");
		ChannelLeiDian.getInstance().init(activity, initMap, callback);
	}

	@Override
	public void initGameActivity(Activity activity, JSMasterInitCallBack initCallBack) {
		super.initGameActivity(activity, initCallBack);
		// Builds the same map as the one-argument version; the INIT result is reported to the base
		// class's initCallBack field, which is checked for null first.
		Map<String, String> initMap = new HashMap<String, String>();
		initMap.put("GAME_ID", configInfo.getSdkConfigMap().get("GAME_ID"));
		initMap.put("CHANNEL_ID", configInfo.getSdkConfigMap().get("channel"));
		initMap.put("SUN_CHANNEL_ID", configInfo.getSdkConfigMap().get("sunChannel"));
		initMap.put("appSecret", configInfo.getSdkConfigMap().get("appSecret"));
		initMap.put("isForce", "false");
		ChannelLeiDian.getInstance().init(activity, initMap, callback);
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
	}

	@Override
	public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
		// The base call runs before the check, and both paths report through the base class's
		// loginCallBack instead of the callBack argument.
		super.login(context, callBack);
		if (inited) {
			channelLogin();
		} else {
			loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
		}
	}

	private void channelLogin() {
		ChannelLeiDian.getInstance().channelLogin(mActivity);
	}

	/**
	 * Shared by init, login, pay, quit and the channel's account events, so each branch has to
	 * pick the right base callback for its ActionCode.
	 */
	ChannelResultCallback callback = new ChannelResultCallback() {
		@Override
		public void onSuccess(ActionCode code, Object data) {
			switch (code) {
				case INIT:
					inited = true;
					if (initCallBack != null) {
						initCallBack.onSuccess();
					}
					break;
				case LOGIN:
					masterLogin(data);
					break;
				case EXIT:
					// Ends the process right after notifying, so no code after a successful
					// channel exit runs.
					quitCallBack.quit();
					System.exit(0);
					break;
				case PURCHASE:
					// The channel's data is cast to a Bundle; data of any other type would throw
					// ClassCastException here.
					payCallBack.onSuccess((Bundle) data);
					break;

				// Logout and switch both count as the user becoming invalid; if no switch listener
				// is set, success does nothing.
				case LOGOUT:
				case SWITCH:
					if (switchCallBack != null) {
						switchCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
						Log.e("tag", "强制用户下线");
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onFailure(ActionCode code, int error, String message) {
			switch (code) {
				case INIT:
					if (initCallBack != null) {
						initCallBack.onFail();
					}
					break;
				case LOGIN:
					// Only channel error -100101 counts as a cancel; every other login error is
					// reported as the generic -100103.
					if (error == -100101) {
						loginCallBack.onFailed(new JSMasterErrorInfo(-100101, "登陆取消"));
					} else {
						loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
					}
					break;
				case EXIT:
					quitCallBack.cancel();
					break;
				case PURCHASE:
					payCallBack.onFailed(new JSMasterErrorInfo(-100201, "支付失败"));
					break;
				case LOGOUT:
				case SWITCH:
					if (switchCallBack != null) {
						switchCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
						Log.e("tag", "强制用户下线");
					}

					// Unlike the success branch, failure also fails the pending login callback
					// with -1000103.
					loginCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Expects a HashMap carrying "uid" and "token"; null data returns early, so loginCallBack
	 * never hears about that login.
	 */
	private void masterLogin(Object data) {
		if (data == null) {
			return;
		}

		HashMap<String, String> loginMap = (HashMap<String, String>) data;
		Map<String, String> userMap = new HashMap<String, String>();
		// The same channel uid is sent under both "useruid" and "uid".
		userMap.put("useruid", loginMap.get("uid"));
		userMap.put("uid", loginMap.get("uid"));
		userMap.put("usertoken", loginMap.get("token"));
		onGotUserInfo(mActivity, getChannelName(), userMap, new JSMasterCallBack<JSMasterGotUserInfo>() {
			@Override
			public void onSuccess(JSMasterGotUserInfo result) {
				// The user is stored before reporting success, so a payment started from the
				// callback already finds the token.
				mUserInfo = result;
				result.setChannelUid(userMap.get("uid"));
				loginCallBack.onSuccess(result);
			}

			@Override
			public void onFailed(JSMasterErrorInfo errorInfo) {
				loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
			}
		});
	}

	@Override
	public void doPayBySDK(Context context, final JSMasterCpPayInfo masterCpPayInfo, final JSMasterCallBack<Bundle> masterPayCallBack) {
		// When timeOut(startTime) is false, the request is only logged and masterPayCallBack is
		// never called.
		if (timeOut(startTime)) {
			super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
			channelPay(masterCpPayInfo);
		} else {
			Log.e("demo libMaster", "支付操作频繁");
		}
	}

	private void channelPay(final JSMasterCpPayInfo masterCpPayInfo) {
		// Without a successful login there is no token to order with, so the payment fails.
		if (mUserInfo == null) {
			payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
			return;
		}
		Map<String, Object> orderParams = new HashMap<String, Object>();
		// The master SDK makes the order first; the channel payment starts only after an order id
		// comes back.
		onGotOrderInfo(mActivity, getChannelName(), mUserInfo.getToken(), masterCpPayInfo, orderParams, new JSMasterCallBack<JSMasterGotPayInfo>() {
			@Override
			public void onSuccess(JSMasterGotPayInfo result) {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("amount", masterCpPayInfo.getAmount());
				paramMap.put("productId", masterCpPayInfo.getProductId());
				// The product name also fills the description field, since the pay info supplies
				// no separate description here.
				paramMap.put("productDesc", masterCpPayInfo.getProductName()); //商品描述
				paramMap.put("productName", masterCpPayInfo.getProductName());
				paramMap.put("roleId", masterCpPayInfo.getCpUserInfo().getRoleId()); //角色id
				paramMap.put("roleName", masterCpPayInfo.getCpUserInfo().getRoleName()); //角色名
				paramMap.put("serverId", masterCpPayInfo.getZoneId()); //区服id
				paramMap.put("serverName", masterCpPayInfo.getZoneName()); //区服名

				paramMap.put("orderId", result.getOrderId()); //订单号
				// The channel's outcome returns through callback as a PURCHASE result.
				ChannelLeiDian.getInstance().channelPay(mActivity, paramMap);
			}

			@Override
			public void onFailed(JSMasterErrorInfo errorInfo) {
				payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
			}
		});
	}

	@Override
	public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo userInfo) {
		super.submitUserInfo(context, action, userInfo);
		// Only entering a server and creating a role are sent to the channel; every other action
		// reaches only the base class.
		if (action == JSMasterGameAction.ENTER_SERVER || action == JSMasterGameAction.CREATE_ROLE) {
			HashMap<String, Object> roleMap = new HashMap<String, Object>();
			roleMap.put("serverId", userInfo.getZoneId());
			roleMap.put("serverName", userInfo.getZoneName());
			roleMap.put("roleId", userInfo.getRoleId());
			roleMap.put("roleName", userInfo.getRoleName());
			roleMap.put("level", userInfo.getGameLevel());          // 角色等级
			roleMap.put("vipLevel", userInfo.getVipLevel());       // VIP 等级
			roleMap.put("money", userInfo.getBalance());           //余额
			roleMap.put("powerNum", userInfo.getPower());        //角色战力

			// These two values are fixed strings and do not come from userInfo.
			roleMap.put("roleType", "战士");             // 角色职业
			roleMap.put("partyName", "工会");            // 工会名称
			ChannelLeiDian.getInstance().submitUserInfoData(mActivity, null, roleMap);
		}
	}

	@Override
	public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
		super.setFloatViewSwitchAccountListener(context, callBack);
		this.switchCallBack = callBack;
	}

	@Override
	public void quit(Context context, JSMasterQuitCallBack quitCallBack) {
		LogUtil.i("==========quit==========");
		// Stored so that the EXIT branches of callback can report quit or cancel.
		this.quitCallBack = quitCallBack;
		ChannelLeiDian.getInstance().channelQuit(mActivity);
	}


	// 切换账号
	@Override
	public void logout(Context context, JSMasterCallBack<String> callBack) {
		LogUtil.i("==========logout==========");
		// The callBack argument is never called; a logout only reports the user as invalid to the
		// switch listener.
		if (switchCallBack != null) {
			switchCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
			Log.e("tag", "强制用户下线");
		}
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		// Hiding here and showing in onResume keeps the channel float view off screen while the
		// activity is paused.
		ChannelLeiDian.getInstance().hideFloatView(mActivity);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		ChannelLeiDian.getInstance().showFloatView(mActivity);
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		super.onNewIntent(context, intent);
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
	}

	@Override
	public void onRestart(Context context) {
		super.onRestart(context);
	}

	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		// Tells the channel that the game is ending when the activity is destroyed.
		ChannelLeiDian.getInstance().quitGame(mActivity);
	}

	@Override
	public void onStart(Context context) {
		super.onStart(context);
	}


	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);

	}

	@Override
	public void destroySDK(Context context) {
		super.destroySDK(context);
	}

	@Override
	public boolean hadPlatformQuitUI() {
		// Reports that the channel shows its own quit UI, which quit relies on through
		// channelQuit.
		return true;
	}

	@Override
	public String getUsername() {
		// No username is available from this channel, so an empty string is returned.
		return "";
	}

	@Override
	public String getPlatformVersion() {
		return "2.4.7";
	}
}
