package com.h5.micro.game.mk.utils.notch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Small working replacement (stand-in) of the vendored open-source notch helper, called members only: full
 * screen into the status-bar area, display-cutout detection and a transparent status bar through the Android API.
 */
public class NotchTools {

    private static final NotchTools INSTANCE = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return INSTANCE;
    }

    /**
     * 全屏并让内容延伸到状态栏（及刘海）区域
     */
    public void fullScreenUseStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        translucentStatusBar(activity);
    }

    /**
     * 是否刘海屏：窗口带有 display cutout
     */
    public boolean isNotchScreen(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * 透明状态栏，内容布局到状态栏下
     */
    public void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
