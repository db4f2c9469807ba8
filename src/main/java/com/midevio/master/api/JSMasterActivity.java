/*
 * Declares two hooks only; the Activity lifecycle methods are left to the subclass and the
 * framework.
 */
package com.midevio.master.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏启动页基类: onSplashBefore 在闪屏布局之前调用, onSplashFinish 在闪屏结束后调用
 */
public abstract class JSMasterActivity extends Activity {

    public abstract void onSplashBefore(Activity activity, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
