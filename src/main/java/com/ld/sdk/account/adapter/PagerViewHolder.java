/*
 * Caches the image, title, time, content layout and bottom line of one pager page. The views are
 * looked up by resource name through the adapter's mContext, once per page view.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class PagerViewHolder {

    ImageView image;
    TextView title;
    TextView time;
    /**
     * Declared as a LinearLayout, so the view found under this name must be one.
     * MinHeightLayoutListener raises its minimum height.
     */
    LinearLayout contentLayout;
    View bottomLine;
    final MsgViewPagerAdapter adapter;

    public PagerViewHolder(MsgViewPagerAdapter adapter, View view) {
        this.adapter = adapter;
        image = ResourceUtil.findView(adapter.mContext,
                "msg_img", view);
        title = ResourceUtil.findView(adapter.mContext,
                "msg_tv", view);
        time = ResourceUtil.findView(adapter.mContext,
                "msg_time_tv", view);
        contentLayout = ResourceUtil.findView(adapter.mContext,
                "msg_content_layout", view);
        bottomLine = ResourceUtil.findView(adapter.mContext,
                "bottom_line", view);
    }
}
