/*
 * Posts the parameters of one JSMasterEnterDataChannel to the enter-data URL asynchronously and
 * only logs whether the request succeeded or was cancelled.
 */
package com.midevio.master.entity.collect;

import android.content.Context;
import android.util.Log;

import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;

public class JSMasterEnterDataTask {

	private JSMasterAsyTask task;

	public static JSMasterEnterDataTask newInstance() {
		return new JSMasterEnterDataTask();
	}

	/**
	 * 开始提交数据
	 */
	public void doRequest(final Context context, JSMasterEnterDataChannel channel) {
		task = JSMasterAsyTask.newInstance();
		// channel.build() runs before the post, so the signature uses the timestamp captured when
		// the channel object was constructed.
		JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_ENTER_DATA, channel.build(), new JSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				Log.e("tag", "统计数据成功：" + result);
			}

			@Override
			public void onCancel() {
				Log.e("tag", "统计数据失败");
			}
		});
	}
}
