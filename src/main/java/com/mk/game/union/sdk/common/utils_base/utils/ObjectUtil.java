/*
 * Reflection helpers: one copies an object's instance fields into a map by name, and one creates
 * an object by class name, preferring a static getInstance method over the no-argument
 * constructor. Failures are logged and turned into skipped fields or a null result.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ObjectUtil {

    /**
     * 实体的成员变量（非静态）转为 map，key 为变量名，null 值保留
     */
    public static HashMap<String, Object> objectToMap(Object object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static fields and compiler-generated synthetic fields are skipped so only real
            // per-instance values appear.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Needed so private fields can be read.
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                MKULogUtil.e("objectToMap " + field.getName() + ": " + e);
            }
        }
        return map;
    }

    /**
     * 按类名创建配置中的渠道、插件（优先静态 getInstance()，没有则直接实例化），失败返回 null
     */
    public static <T> T invokeGetInstance(String className, Class<T> type) {
        if (TextUtils.isEmpty(className)) {
            MKULogUtil.e(type.getSimpleName() + " invokeGetInstance:the class name is blank");
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            try {
                // getDeclaredMethod looks at the class itself only, so a getInstance inherited
                // from a superclass is not found and the constructor is used instead.
                Method getInstance = clazz.getDeclaredMethod("getInstance");
                getInstance.setAccessible(true);
                // Invoked with a null target, which works only for a static method; a non-static
                // getInstance throws and the result is null.
                return type.cast(getInstance.invoke(null));
            } catch (NoSuchMethodException e) {
                // Falls back to the no-argument constructor; a class without one, or of the wrong
                // type for the cast, ends in the outer catch and gives null.
                return type.cast(clazz.newInstance());
            }
        } catch (Exception e) {
            MKULogUtil.e(type.getSimpleName() + " invokeGetInstance:do not find " + className + " " + e);
            return null;
        }
    }
}
