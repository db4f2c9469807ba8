package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.ResourceUtil2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 消息逐条翻看的形式：每条有分隔线和最小高度，长按复制，点击按链接跳转（与 AccountMsgAdapter 同一处理）。
 */
public class MsgViewPagerAdapter extends AccountMsgAdapter {
    final Context mContext;

    public MsgViewPagerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    final void clickJump(int linkType, String msgLink) {
        handleLink(linkType, msgLink);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        PagerViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(ResourceUtil2.getResId(mContext, "layout", "ld_account_msg_item_layout"), null);
            holder = new PagerViewHolder(this, view);
            view.setTag(holder);
            holder.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MinHeightLayoutListener(this, holder));
        } else {
            holder = (PagerViewHolder) view.getTag();
        }
        AccountMsgInfo info = (AccountMsgInfo) getItem(i);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(info.msgContent);
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(info.createTime));
        holder.title.setOnLongClickListener(new PagerCopyClickListener(this, holder));
        holder.contentLayout.setOnClickListener(new PagerLinkClickListener(this, info));
        holder.bottomLine.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }
}
