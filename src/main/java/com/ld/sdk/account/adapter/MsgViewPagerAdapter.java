/*
 * Reuses AccountMsgAdapter's message handling for a page-by-page message view, and exposes its
 * link handling through clickJump.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;

/**
 * 消息逐条翻看形式的适配器：它的行控件和点击（PagerViewHolder 等）取 mContext，点击按链接跳转与
 * AccountMsgAdapter 同一处理。
 */
public class MsgViewPagerAdapter extends AccountMsgAdapter {
    final Context mContext;

    public MsgViewPagerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Passes straight to the inherited handleLink, so clicks behave the same as in the list form.
     */
    final void clickJump(int linkType, String msgLink) {
        handleLink(linkType, msgLink);
    }
}
