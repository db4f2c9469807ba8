/*
 * Supplies a fixed grid of three tabs, each pairing a label with a normal and a selected drawable
 * name at the same index. setSelected stores the index and redraws. getView uses the selected icon
 * and highlight color only when that index matches and the screen is in landscape. refreshHotCount
 * asks AccountApiImpl for the message list and passes a MsgCountListener. That listener sets
 * hotCount and updates the badge on the first grid child, and getView also shows the badge when
 * hotCount is above zero.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class HomeTabAdapter extends BaseAdapter {

    /**
     * The three arrays are parallel: index 0 is messages, 1 is bills and 2 is customer service.
     * getCount relies on tabNames alone.
     */
    private String[] tabNames = new String[]{"消息", "账单", "客服"};
    private String[] tabIcons = new String[]{"ld_home_msg_icon",
            "ld_home_bill_icon", "ld_home_qq_icon"};
    private String[] tabSelectedIcons = new String[]{
            "ld_home_msg_selected_icon", "ld_home_bill_selected_icon",
            "ld_home_qq_selected_icon"};
    /**
     * -1 means no tab is selected, so getView draws every tab in its normal style.
     */
    private int selectedIndex = -1;
    Context context;
    /**
     * The unread count, written by MsgCountListener; only the first tab's badge uses it.
     */
    int hotCount;

    public HomeTabAdapter(Context context) {
        this.context = context;
    }

    public void setSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return tabNames.length;
    }

    @Override
    public Object getItem(int i) {
        return tabNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TabViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getResId(context, "layout",
                            "ld_msg_bill_qq_item_layout"),
                    null);
            holder = new TabViewHolder();
            holder.hotText = ResourceUtil.findView(context,
                    "ld_hot_text", convertView);
            holder.icon = ResourceUtil.findView(context,
                    "ld_top_function_icon", convertView);
            holder.title = ResourceUtil.findView(context,
                    "ld_top_function_title", convertView);
            convertView.setTag(holder);
        } else
            holder = (TabViewHolder) convertView.getTag();

        holder.title.setText(tabNames[i]);

        // The badge shows only on the first tab and only for a positive count. For example, a
        // hotCount of 3 shows "3" on the message tab, while 0 hides the badge.
        if (i == 0 && hotCount > 0) {
            holder.hotText.setVisibility(View.VISIBLE);
            holder.hotText.setText(String.valueOf(hotCount));
        } else
            holder.hotText.setVisibility(View.GONE);

        // The selected look shows only in landscape.
        if (selectedIndex == i && CommonUtil.isLandscape(context)) {
            holder.icon.setImageResource(
                    ResourceUtil.getResId(context, "drawable", tabSelectedIcons[i]));
            holder.title.setTextColor(Color.parseColor("#F28C3A"));
        } else {
            holder.icon.setImageResource(
                    ResourceUtil.getResId(context, "drawable", tabIcons[i]));
            holder.title.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    /**
     * The grid is passed along so the listener can update the badge on the first visible child
     * directly.
     */
    public void refreshHotCount(GridView grid) {
        AccountApiImpl.getInstance().getMsgList(new MsgCountListener(this, grid));
    }

}
