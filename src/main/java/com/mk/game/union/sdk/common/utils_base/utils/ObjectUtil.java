package com.mk.game.union.sdk.common.utils_base.utils;

import java.lang.reflect.Field;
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
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                MKULogUtil.e("objectToMap " + field.getName() + ": " + e);
            }
        }
        return map;
    }
}
