/*
 * Reads display metrics for unit conversion, screen size and orientation, looks up status bar and
 * navigation bar heights, detects on-screen navigation keys, and switches a window to full screen.
 * Every method is static. Conversions and size queries read DisplayMetrics from the application
 * context on each call. The bar heights and the soft-key result are instead cached in static
 * fields after a successful lookup and shared for the rest of the process. hasSoftKeys goes
 * through innerHasSoftKeys, which gets its WindowManager from getWindowManager, and
 * adapterCutFullScreen applies fullScreen before setting the cutout mode.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 屏幕相关的工具类
 */
public class ScreenUtil {
    /**
     * Soft-key detection runs once per process: after the first completed check this stays true,
     * and mHasSoftwareKeys is returned without looking at the display again, even if the context
     * or configuration changes.
     */
    private static boolean mHasSoftwareKeysCached;
    private static boolean mHasSoftwareKeys;


    /**
     * Zero means not yet looked up; a failed lookup leaves it at zero, so the next call tries
     * again.
     */
    private static int mStatusBarHeight = 0;
    private static int mNavigationBarHeight = 0;

    /**
     * 屏幕密度缩放参数
     */
    public static float density(Context cxt) {
        return cxt.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕密度dpi
     */
    public static int densityDpi(Context cxt) {
        return cxt.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static int dip2px(Context cxt, int dpValue) {
        // Rounds to the nearest pixel, e.g. density 2.75 and 10 dp gives 27.5, rounded to 28.
        return Math.round(density(cxt) * dpValue);
    }

    public static int px2dip(Context cxt, int pxValue) {
        // densityDpi over 160 gives the same scale as density, e.g. 480 dpi gives 3.0, and 100 px
        // gives 33.3 + 0.5, truncated to 33; adding 0.5 before the cast rounds positive values to
        // nearest.
        final float scale = cxt.getApplicationContext().getResources()
                .getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     */
    public static int px2sp(Context cxt, float pxValue) {
        // scaledDensity includes the user's font size setting, e.g. 3.0 with font scale 1.15 gives
        // 3.45, so 45 px becomes 13; this reads the given context's resources, not the application
        // context's.
        final float fontScale = cxt.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    /**
     * 屏幕高度像素
     */
    public static int heightPixels(Context cxt) {
        return cxt.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度像素
     */
    public static int widthPixels(Context cxt) {
        return cxt.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int min(Context cxt) {
        return Math.min(widthPixels(cxt), heightPixels(cxt));
    }

    public static int max(Context cxt) {
        return Math.max(widthPixels(cxt), heightPixels(cxt));
    }

    /**
     * 水平显示为true：屏幕高度小于等于屏幕宽度
     */
    public static boolean isOrientationLandscape(Context cxt) {
        WindowManager wmManager = (WindowManager) cxt.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A square screen counts as landscape because equal sides return true.
        return screenHeight <= screenWidth;
    }

    public static boolean isActivityFullScreen(Activity act) {
        Window window = act.getWindow();
        // Only the window flag is checked; the system UI visibility flags set by fullScreen do not
        // change this result.
        return (WindowManager.LayoutParams.FLAG_FULLSCREEN & window.getAttributes().flags) != 0;
    }

    /**
     * 获取状态栏的高度（单位：px）
     */
    public static int statusBarHeight(Context cxt) {
        if (mStatusBarHeight == 0) {
            try {
                // The status_bar_height id is read by reflection on the platform's internal dimen
                // class; any failure there or in resolving the id is caught, leaving the cached
                // value at zero.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = (Integer) field.get(dimen);
                mStatusBarHeight = cxt.getResources().getDimensionPixelOffset(resourceId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mStatusBarHeight;
    }

    /**
     * 是否有虚拟按键
     */
    public static boolean hasSoftKeys(Context cxt) {
        boolean hasKey = false;
        try {
            // Any exception during detection is reported as no soft keys, and that false result is
            // not cached.
            hasKey = innerHasSoftKeys(cxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasKey;
    }

    /**
     * 虚拟按键栏高度
     */
    public static int navigationBarHeight(Context cxt) {
        if (mNavigationBarHeight == 0) {
            try {
                Resources resources = cxt.getResources();
                // getIdentifier returns 0 when the platform has no such dimen;
                // getDimensionPixelSize(0) then throws, which is caught and leaves the height at
                // zero. The value is the resource size whether or not a bar is shown.
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                mNavigationBarHeight = resources.getDimensionPixelSize(resourceId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mNavigationBarHeight;
    }


    /**
     * 获取WindowManager
     */
    private static WindowManager getWindowManager(Context cxt) {
        WindowManager wm = null;
        try {
            // An Activity's own window manager is preferred; other contexts fall back to the
            // WINDOW_SERVICE system service.
            if (cxt instanceof Activity) {
                Activity act = (Activity) cxt;
                wm = act.getWindowManager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm == null) {
            wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        }
        return wm;
    }

    /**
     * 是否有虚拟按键
     */
    private static boolean innerHasSoftKeys(Context cxt) {
        if (!mHasSoftwareKeysCached) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final WindowManager wm = getWindowManager(cxt);
                // Returning here skips setting the cached flag, so the check runs again next time.
                if (wm == null) return false;

                final Display display = wm.getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                display.getRealMetrics(realDisplayMetrics);


                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;


                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;


                // getRealMetrics gives the full physical display and getMetrics the area left to
                // the app, so any gap is taken as a navigation bar, e.g. real 1080x2340 against
                // 1080x2214 gives true.
                mHasSoftwareKeys = (realWidth > displayWidth) || (realHeight > displayHeight);
            } else {
                boolean hasMenuKey = ViewConfiguration.get(cxt).hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                // Before API 17 the real size is not available, so soft keys are assumed when the
                // device has neither a hardware menu key nor a hardware back key.
                mHasSoftwareKeys = (!hasMenuKey && !hasBackKey);
            }

            mHasSoftwareKeysCached = true;
        }
        return mHasSoftwareKeys;
    }


    /**
     * 兼容刘海屏 只是全面屏
     */
    public static void adapterCutFullScreen(Activity activity) {
        Window window = activity.getWindow();
        fullScreen(window);
        //android P 刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // SHORT_EDGES lets the window draw into the notch area on the short edges; the changed
            // params only take effect once passed back through setAttributes.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 将界面设置成全屏的
     */
    public static void fullScreen(Window window) {
        final View decorView = window.getDecorView();

        // IMMERSIVE_STICKY, available from KitKat, hides the bars again after a swipe shows them;
        // without it, as in the older branch, the platform clears the hidden navigation on the
        // next user touch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //隐藏虚拟按键，并且全屏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
