/*
 * Installs itself as the process-wide uncaught-exception handler and sends each crash to the
 * log-tracking endpoint. init() must run first, because the crash report uses the context and SDK
 * stored there. The report holds the thread name and full stack trace.
 */
package com.midevio.master.utils;

import android.content.Context;
import android.util.Log;

import com.midevio.master.api.JSMasterBaseSDK;
import com.midevio.master.entity.JSMasterLogTrackInfo;
import com.midevio.master.entity.JSMasterSDKConfigInfo;

import java.util.ArrayList;

/**
 * 未捕获异常处理: 把崩溃信息上报到日志接口 (上报完成后进程退出)
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler crashHandler;
    private Context context;
    private JSMasterBaseSDK baseSDK;

    /**
     * Lazily creates a single shared handler; synchronized so two threads cannot create two.
     */
    public static synchronized CrashHandler getInstance() {
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
        }
        return crashHandler;
    }

    public void init(Context context, JSMasterSDKConfigInfo configInfo, JSMasterBaseSDK baseSDK) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseSDK = baseSDK;
        // Replaces the default handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(LogUtil.TAG, "uncaughtException", ex);
        // Details order is fixed: index 0 thread name, index 1 stack trace text.
        ArrayList<Object> details = new ArrayList<Object>();
        details.add(thread.getName());
        details.add(Log.getStackTraceString(ex));
        // context and baseSDK are null here if init() was never called.
        JSMasterLogTrackInfo.getInstance(context, baseSDK, JSMasterLogTrackInfo.KEY_METHOD_UNKNOWN_CRASH,
                String.valueOf(ex), details).commit();
    }
}
