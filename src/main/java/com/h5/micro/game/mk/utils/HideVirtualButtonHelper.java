/*
 * Puts a window into immersive mode by hiding the navigation bar and laying content out behind the
 * system bars. View flag constants are read by name through ReflectionHelper, and their combined
 * value is passed to setSystemUiVisibility, also by reflection.
 */
package com.h5.micro.game.mk.utils;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.h5.micro.game.mk.H5MirMainActivity;

/**
 * --------------------------------------------------<br>
 * 隐藏虚拟按键
 * --------------------------------------------------<br>
 */
public class HideVirtualButtonHelper {

    private static final String TAG = "HideVirtualButtonHelper";

    public static  int getSystemUIFlagHideNavigation(){
        // Unboxing cast: a null lookup result throws NullPointerException here, and nothing
        // catches it.
        return (int) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_HIDE_NAVIGATION");
    }
    public static void hide(View decorView) {
        // Sticky immersive mode needs API 19, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {

                int layoutHideNavigation = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");

                int layoutFullscreen = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");

                int hideNavigation = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");

                // the fullscreen flag is looked up but not applied
                int fullscreen = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");

                int immersiveSticky = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");

                int layoutStable = (int) ReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                // Immersive sticky lets a swipe show the bars briefly before they hide again, and
                // layout stable keeps insets from shifting when the bars toggle.
                int visibility = layoutStable | layoutHideNavigation | layoutFullscreen | hideNavigation | immersiveSticky;

                Object[] arg = new Object[1];
                arg[0] = visibility;
                ReflectionHelper.invokeInstanceMethod(decorView, "setSystemUiVisibility", new Class[]{int.class}, arg);
            } catch (NullPointerException e) {
                Log.e(H5MirMainActivity.TAG, e.getMessage());
            }
        }
    }
}
