/*
 * Names are resolved against the running app's package, so the resources must be packaged in the
 * host app.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/**
 * 按名字查找资源和控件（com.ld.sdk 的资源都按名字查找）。
 */
public class ResourceUtil {

    /** 资源编号，没有时为 0。 */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** root 中 id 名为 name 的控件，没有时为 null。 */
    public static <T extends View> T findView(Context context, String name, View root) {
        // An unknown name resolves to id 0, which no view carries.
        return root.findViewById(getResId(context, "id", name));
    }
}
