/*
 * Sends a caller-built role data map unchanged to the report URL through an asynchronous POST and
 * only logs the result.
 */
package com.midevio.master.entity.collect;

import android.util.Log;

import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.contacts.JSMasterGameAction;
import com.midevio.master.http.JSMasterAsyTask;
import com.midevio.master.http.JSMasterHttp;

import java.util.Map;

public class JSMasterReportRoleDataTask {
	private JSMasterAsyTask task;

	public static JSMasterReportRoleDataTask newInstance() {
		return new JSMasterReportRoleDataTask();
	}

	public void doReportRoleDataRequest(JSMasterGameAction gameAction, Map<String, Object> map) {
		Log.e("tag", "上报玩家角色信息");

		task = JSMasterAsyTask.newInstance();
		// No signing or extra fields are added here, so the map must already hold everything the
		// endpoint expects.
		JSMasterAsyTask.newInstance().doPost(JSMasterHttp.URL_REPORT_DATA, map, new JSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				Log.e("tag", "上报玩家角色信息数据成功：" + result);
			}

			@Override
			public void onCancel() {
				Log.e("tag", "上报玩家角色信息失败");
			}
		});
	}
}
