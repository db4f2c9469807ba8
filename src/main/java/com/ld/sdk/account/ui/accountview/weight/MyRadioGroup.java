/*
 * Builds a horizontal strip of single-choice tabs from an array of titles. Each tab reports its
 * title to one shared listener when clicked, and can show a red-dot drawable to the right of its
 * text. setTitleData must run before setSelect or setHotStatus, because those index into the
 * buttons it creates.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * 页面顶部的一排页签（单选），每个页签可在文字右侧显示红点。开始时选中第一个。
 */
public class MyRadioGroup extends RadioGroup {
    /**
     * Set by setTitleData and read by every tab's click handler at click time, so a later call
     * replaces the listener for all tabs.
     */
    private RBOnClickListener listener;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitleData(String[] titles, RBOnClickListener listener) {
        this.listener = listener;
        // Clears earlier tabs so that repeated calls rebuild the strip rather than append to it.
        removeAllViews();
        for (final String title : titles) {
            RadioButton button = new RadioButton(getContext());
            // A generated id is needed because RadioGroup tracks and checks its children by id.
            button.setId(View.generateViewId());
            button.setText(title);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            // Checked tabs draw in orange and others in dark grey; the empty state set matches
            // every state, so it must stay last as the fallback.
            button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{Color.parseColor("#F28C3A"), Color.parseColor("#333333")}));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRadioGroup.this.listener.listener(title);
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (titles.length > 0) {
            // check only marks the first tab; unlike setSelect it does not call the click
            // listener.
            check(getChildAt(0).getId());
        }
    }

    /** 选中第 index 个页签，如同点了它。 */
    public void setSelect(int index) {
        // performClick both checks the tab and calls the listener with its title; index must be
        // within the tabs that were created.
        getChildAt(index).performClick();
    }

    /** 第 index 个页签的红点。 */
    public void setHotStatus(int index, boolean hot) {
        ((RadioButton) getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                hot ? ResourceUtil.getResId(getContext(), "drawable", "ld_hot_dot") : 0, 0);
    }
}
