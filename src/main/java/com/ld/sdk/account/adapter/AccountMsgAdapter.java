/*
 * Feeds a list widget with account message rows. setMsgList swaps in the list and redraws. getView
 * inflates or reuses a row whose MsgViewHolder caches its views, fills in the image, text and
 * date, and attaches listeners for that row. A long press copies the text through
 * MsgCopyClickListener. Tapping the text or the content area goes through MsgTextClickListener or
 * MsgLayoutClickListener into handleLink. handleLink passes the link to CommonUtil and, for the
 * refresh and reload link types, also calls the RefreshListener.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class AccountMsgAdapter extends BaseAdapter {

    /**
     * Null until setMsgList is called, so getCount reports zero rows until then.
     */
    private List<AccountMsgInfo> msgList;
    Context context;
    /**
     * The pattern holds only year, month and day, so createTime is shown with no time of day.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Called after refresh or reload links are handled; it may stay null, and handleLink checks
     * for that.
     */
    private RefreshListener refreshListener;

    public AccountMsgAdapter(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setMsgList(List<AccountMsgInfo> msgList) {
        this.msgList = msgList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgList != null ? msgList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return msgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MsgViewHolder msgViewHolder;

        // A null convertView means there is no recycled row to reuse. The holder is stored as the
        // view's tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getResId(context, "layout", "ld_account_msg_item_layout"),
                    null);
            msgViewHolder = new MsgViewHolder(this, convertView);
            convertView.setTag(msgViewHolder);
        } else {
            msgViewHolder = (MsgViewHolder) convertView.getTag();
        }

        // Only the last row gets 30dp of bottom padding. Every other row resets it to 0, because a
        // recycled view keeps the padding of the row it last showed.
        convertView.setPadding(0, 0, 0, i == msgList.size() - 1 ?
                CommonUtil.dp2px(context, 30.0F) : 0);
        if (msgList != null && i < msgList.size())
            try {
                AccountMsgInfo msgInfo = msgList.get(i);
                // The image must be hidden or shown explicitly on every bind, or a recycled row
                // would keep an old picture.
                if (msgInfo.msgImgUrl == null || msgInfo.msgImgUrl.equals("")) {
                    msgViewHolder.msgImage.setVisibility(View.GONE);
                } else {
                    msgViewHolder.msgImage.setVisibility(View.VISIBLE);
                    Picasso.with(context)
                            .load(msgInfo.msgImgUrl)
                            .into(msgViewHolder.msgImage);
                }

                msgViewHolder.msgText.setText(msgInfo.msgContent);
                msgViewHolder.timeText.setText(
                        dateFormat.format(msgInfo.createTime));
                // The listeners are replaced on every bind, so a recycled row acts on its current
                // message and not on the one it showed before.
                msgViewHolder.msgText.setOnLongClickListener(new MsgCopyClickListener(this, msgViewHolder));
                msgViewHolder.msgText.setTextIsSelectable(true);

                // 处理消息跳转
                msgViewHolder.msgText.setOnClickListener(new MsgTextClickListener(this, msgInfo));
                msgViewHolder.contentLayout.setOnClickListener(new MsgLayoutClickListener(this, msgInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }

        return convertView;
    }

    final void handleLink(int type, String msgLink) {
        // Turns the int into text, so 3 becomes "3", to compare it with CommonUtil's string
        // constants.
        String linkType = type + "";
        CommonUtil.handleMsgLink(context, linkType, msgLink);
        // The link is always handled first; the listener runs afterwards, and only for the refresh
        // and reload types.
        if (linkType.equals(CommonUtil.LINK_TYPE_REFRESH) || linkType.equals(CommonUtil.LINK_TYPE_RELOAD))
            if (refreshListener != null) refreshListener.onRefresh();

    }

}
