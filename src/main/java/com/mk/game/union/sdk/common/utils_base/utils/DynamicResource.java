/*
 * Finds app resources by name and type in the app's own package, returning ids or resolving them
 * to strings and colors.
 */
package com.mk.game.union.sdk.common.utils_base.utils;

import android.content.Context;

/**
 * 按名字取应用包内的资源
 */
public class DynamicResource {

    /**
     * Each id method returns 0 when no resource has that name.
     */
    public static int layout(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int style(Context context, String name) {
        return identifier(context, name, "style");
    }

    /**
     * A missing name gives id 0, and Android then throws Resources.NotFoundException here and in
     * getColor.
     */
    public static String getString(Context context, String name) {
        return context.getString(identifier(context, name, "string"));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(identifier(context, name, "color"));
    }

    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
