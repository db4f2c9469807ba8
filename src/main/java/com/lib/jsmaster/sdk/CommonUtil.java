/*
 * Screen helpers built on ScreenUtil: orientation mapped to ActivityInfo constants, and dp
 * conversion with rounding.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.mk.game.union.sdk.common.utils_base.utils.ScreenUtil;

/**
 * BaseDialog 用到而 ScreenUtil 没有的屏幕方法：屏幕方向、小数 dp 换算。
 */
public class CommonUtil {

    /** 屏幕方向：高不大于宽时为横屏，否则为竖屏。 */
    public static int getScreenDirection(Context context) {
        return ScreenUtil.isOrientationLandscape(context) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int dip2px(Context context, float dpValue) {
        // Math.round rounds to nearest: 1.5dp at density 3 gives 4.5, which rounds to 5.
        return Math.round(ScreenUtil.density(context) * dpValue);
    }
}
