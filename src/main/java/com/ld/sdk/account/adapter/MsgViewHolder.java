/*
 * Caches the image, text, time and content-area views of one message row, looked up by resource
 * name through the adapter's context. AccountMsgAdapter does these lookups once per inflated row
 * and reuses them when the row is recycled.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class MsgViewHolder {

    ImageView msgImage;
    TextView msgText;
    TextView timeText;
    View contentLayout;
    final AccountMsgAdapter adapter;

    public MsgViewHolder(AccountMsgAdapter adapter, View convertView) {
        this.adapter = adapter;
        msgImage = ResourceUtil.findView(adapter.context,
                "msg_img", convertView);
        msgText = ResourceUtil.findView(adapter.context,
                "msg_tv", convertView);
        timeText = ResourceUtil.findView(adapter.context,
                "msg_time_tv", convertView);
        contentLayout = ResourceUtil.findView(adapter.context,
                "msg_content_layout", convertView);
    }
}
