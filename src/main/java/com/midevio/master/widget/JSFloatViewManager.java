package com.midevio.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

/**
 * 悬浮窗管理: 持有悬浮窗视图和网页选文件的回调
 */
public class JSFloatViewManager {
    private static JSFloatViewManager manager;
    private View floatView;
    private ValueCallback<Uri[]> uploadMessage;

    public static synchronized JSFloatViewManager getInstance() {
        if (manager == null) {
            manager = new JSFloatViewManager();
        }
        return manager;
    }

    /**
     * 从所在窗口移除悬浮窗
     */
    public void destroyFloatView(Context context) {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    /**
     * 网页选文件 (requestCode 10001) 的结果交给等待中的回调, 取消时交 null
     */
    public void uploadFile(int requestCode, int resultCode, Intent data) {
        if (uploadMessage == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }
}
