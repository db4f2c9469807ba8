package com.midevio.master.callback;

/**
 * 初始化回调
 */
public interface JSMasterInitCallBack {
	/**
	 * Exactly one of onSuccess or onFail is expected per initialisation attempt.
	 */
	public void onSuccess();// 初始化成功

	public void onFail();// 初始化失败
}
