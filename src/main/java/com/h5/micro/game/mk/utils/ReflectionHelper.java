/*
 * Wraps reflective field reads and method calls; any failure is logged as a warning and becomes
 * null.
 */
package com.h5.micro.game.mk.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具：找不到或调用失败时返回 null
 */
public class ReflectionHelper {

    private static final String TAG = "ReflectionHelper";

    /**
     * 读取类的静态常量
     */
    public static Object getConstantValue(Class<?> clazz, String name) {
        try {
            // getField finds only public fields, inherited ones included, and get(null) works only
            // on a static field.
            Field field = clazz.getField(name);
            return field.get(null);
        } catch (Exception e) {
            Log.w(TAG, "getConstantValue " + name + ": " + e);
            return null;
        }
    }

    /**
     * 调用对象的实例方法
     */
    public static Object invokeInstanceMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            // The result is also null when the method returns null or is void, so null alone does
            // not prove a failure.
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, "invokeInstanceMethod " + name + ": " + e);
            return null;
        }
    }
}
