/*
 * Subclasses get their orientation and size rules from this constructor and add only their own
 * child views and a title string.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 充值界面的一块内容（竖排，宽度占满），带标题。
 */
public abstract class BaseChargeView extends LinearLayout {

    public BaseChargeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract String getTitle();
}
