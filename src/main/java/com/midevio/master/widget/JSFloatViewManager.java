/*
 * Holds a single lazily created manager whose floating-window removal and file-chooser result
 * methods have empty bodies, so calling them has no effect.
 */
package com.midevio.master.widget;

import android.content.Context;
import android.content.Intent;

/**
 * 悬浮窗管理. 本程序里没有经它显示的悬浮窗, 也没有经它等待结果的网页选文件, 所以两个调用都无事可做
 */
public class JSFloatViewManager {
    private static JSFloatViewManager manager;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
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
    }

    /**
     * 网页选文件 (requestCode 10001) 的结果交给等待中的回调
     */
    public void uploadFile(int requestCode, int resultCode, Intent data) {
    }
}
