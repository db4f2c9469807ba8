/*
 * Holds a cancelable request wrapper and a parser that turns a JSON array of entries into a
 * JSMasterGotFloatMsg. The parser walks the array in order and uses only the first entry whose url
 * equals the app-game id from ConfigUtil. The fields of that entry are copied and sent to
 * onSuccess, after which parsing stops.
 */
package com.midevio.master.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midevio.master.callback.JSMasterCallBack;
import com.midevio.master.entity.JSMasterErrorInfo;
import com.midevio.master.entity.JSMasterGotFloatMsg;
import com.midevio.master.utils.ConfigUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMasterGotFloatMsgTask {
    private Context context;
    private JSMasterAsyTask task;

    public static JSMasterGotFloatMsgTask newInstance(Context context) {
        return new JSMasterGotFloatMsgTask(context);
    }

    public void doRequest(final Map<String, Object> parameter, final JSMasterCallBack<JSMasterGotFloatMsg> callBack) {
    }

    /**
     * Returns false when no task has been set.
     */
    public boolean doCancel() {
        return task != null ? task.cancel(true) : false;
    }

    private JSMasterGotFloatMsgTask(Context context) {
        this.context = context;
    }

    /**
     * 解析JSON数据.
     *
     * @param result   json格式的数据
     * @param callBack 回调函数
     */
    private void parseJson(String result, JSMasterCallBack<JSMasterGotFloatMsg> callBack) {
        // If no entry matches, neither onSuccess nor onFailed is called.
        try {
            JSONArray jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json = jArray.getJSONObject(i);
                String url = json.getString("url");
                if (url != null) {
                    if (url.equals(ConfigUtil.getAppgameAppId(context))) {
                        JSMasterGotFloatMsg floatMsg = new JSMasterGotFloatMsg();

                        String openType = json.getString("ext6");
                        String versionCode = json.getString("ext5");
                        String limits = json.getString("ext8");
                        // ext8 holds three values separated by "|". For example, "100|7|30" gives
                        // limit mount 100, limit register 7 and pay time 30. The pipe is escaped
                        // because split takes a regex. When ext8 is empty these three fields stay
                        // unset.
                        if (!TextUtils.isEmpty(limits)) {
                            String mount = limits.split("\\|")[0];
                            String time = limits.split("\\|")[1];
                            String payTime = limits.split("\\|")[2];
                            Log.e("float",
                                    "mount:" + mount + "   /time:" + time + "   /" + payTime);
                            floatMsg.setLimitMount(mount);
                            floatMsg.setLimitRegister(time);
                            floatMsg.setPayTime(payTime);
                        }
                        String imageUrl = json.getString("thumb");
                        floatMsg.setIconUrl(imageUrl);
                        floatMsg.setOpen(openType);
                        floatMsg.setVersion(versionCode);
                        callBack.onSuccess(floatMsg);
                        return;
                    }

                }
            }

        } catch (JSONException e) {
            // Text that is not a JSON array, an entry missing url, or a matching entry missing
            // ext5, ext6, ext8 or thumb all end here with -1003002.
            callBack.onFailed(new JSMasterErrorInfo(-1003002, "json解释出错"));
            e.printStackTrace();
        }
    }
}
