/*
 * Reflection helpers that call a method by name, either on this object or on a given one, with or
 * without arguments. Each first looks the method up with getMethod, which sees public methods
 * including inherited ones. On any lookup or access failure it retries with getDeclaredMethod,
 * which also sees non-public methods but only those declared on the runtime class itself. An
 * exception thrown by the target method is printed and yields null without a retry, and a failed
 * retry logs the missing method and yields null, so null can mean a null result, a void method or
 * a failure.
 */
package com.mk.game.union.sdk.common.utils_base.parse.plugin;

import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * [反射] 统一处理主 SDK 中实现的插件的具体实现
 */
public abstract class PluginReflectApi {
    /**
     * 调用无参方法
     *
     * @param methodName 方法名
     * @return 方法返回值
     */
    protected Object invoke(String methodName) {
        // 这里去找对应公共方法
        try {
            // getClass() is the runtime subclass, so a public method declared on any ancestor is
            // found here.
            Method method = getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(this);
        } catch (InvocationTargetException e) {
            // The method was found and ran but threw: it is not looked up and run a second time.
            e.printStackTrace();
            return null;
        } catch (Exception ignored) {
            try {
                // Reached on NoSuchMethodException and also on IllegalAccessException or
                // IllegalArgumentException from the first invoke.
                Method method = getClass().getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
                MKULogUtil.e(getClass().getSimpleName() + ",没有实现该方法： " + methodName);
                return null;
            }
        }
    }

    /**
     * 调用有参方法
     *
     * @param paramTypes 参数类型
     * @param param      参数
     * @return 方法返回值
     */
    protected Object invoke(String methodName, Class<?>[] paramTypes, Object[] param) {

        // 这里去找对应公共方法
        try {
            Method method = getClass().getMethod(methodName, paramTypes);
            method.setAccessible(true);
            // param is passed as the whole argument array, so its length and element types must
            // match paramTypes or invoke throws IllegalArgumentException, which leads to the
            // declared-method retry.
            return method.invoke(this, param);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ignored) {
            try {
                Method method = getClass().getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(this, param);
            } catch (Exception e) {
                e.printStackTrace();
                MKULogUtil.e(getClass().getSimpleName() + ",没有实现该方法： " + methodName);
                return null;
            }
        }
    }

    /**
     * 调用无参方法
     *
     * @param methodName 方法名
     * @return 方法返回值
     */
    protected Object invoke(Object mainObject, String methodName) {

        // A null mainObject throws NullPointerException here, outside the try, so it reaches the
        // caller.
        Class<?> clazz = mainObject.getClass();

        try {
            Method method = clazz.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(mainObject);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ignored) {
            try {
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(mainObject);
            } catch (Exception e) {
                e.printStackTrace();
                MKULogUtil.e(mainObject.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
                return null;
            }
        }
    }

    /**
     * 调用有参方法
     *
     * @param paramTypes 参数类型
     * @param param      参数
     * @return 方法返回值
     */
    protected Object invoke(Object mainObject, String methodName, Class[] paramTypes, Object[] param) {

        Class<?> clazz = mainObject.getClass();

        // 这里去找对应公共方法
        try {
            // Same two-step lookup as above, but against the given object's class rather than this
            // one.
            Method method = clazz.getMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(mainObject, param);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ignored) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(mainObject, param);
            } catch (Exception e) {
                e.printStackTrace();
                MKULogUtil.e(mainObject.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
                return null;
            }
        }
    }
}
