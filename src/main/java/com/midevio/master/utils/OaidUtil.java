/*
 * Returns an OAID string, preferring a value read by reflection from a utility class looked up by
 * name, and falling back to the static oaid field that callers set themselves; initOAID does
 * nothing.
 */
package com.midevio.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class OaidUtil {

    public static String oaid;

    public static void initOAID(Context context) {
    }

    /**
     * 通过反射从 OaIdUtils 获取 oaid，失败或为空时使用缓存值
     */
    public static String getOaid() {
        String oaidStr;
        try {
            Class<?> clz = Class.forName("com.cs.csgamesdk.util.OaIdUtils");
            // Needs a public no-argument constructor; any reflection failure uses the cached field
            // instead.
            Object newInstanceObj = clz.newInstance();
            Method method = clz.getMethod("getOAID");
            oaidStr = (String) method.invoke(newInstanceObj);
        } catch (Exception e) {
            oaidStr = oaid;
            Log.e("tag", "异常：" + e.toString());
            e.printStackTrace();
        }

        // Also falls back when reflection succeeds but returns null or an empty string.
        if(TextUtils.isEmpty(oaidStr) && !TextUtils.isEmpty(oaid)){
            oaidStr = oaid;
        }
        Log.e("tag", "获取oaid:" + oaidStr);
        return oaidStr;
    }


}
