/*
 * Lists the accounts saved on this device, one row per AccountInfo showing the username and
 * nickname. Each row's delete icon gets a UserDeleteClickListener that carries this adapter and
 * the row position. removedListener is kept here for that delete flow.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 本机保存的账号列表：每行用户名和昵称，点删除图标确认后从本机删除（告知 removedListener）。
 */
public class UserListAdapter extends BaseAdapter {
    final Context context;
    final List<AccountInfo> userList;
    UserRemovedListener removedListener;

    public UserListAdapter(Context context, List<AccountInfo> userList, UserRemovedListener removedListener) {
        this.context = context;
        this.userList = userList;
        this.removedListener = removedListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        UserItemViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_account_user_item"), null);
            // The holder is built once per inflated row and stored in the view's tag, so recycled
            // rows skip the view lookups.
            holder = new UserItemViewHolder(this);
            holder.title = ResourceUtil.findView(context, "user_title", view);
            holder.subtitle = ResourceUtil.findView(context, "user_subtitle", view);
            holder.icon = ResourceUtil.findView(context, "user_delete_icon", view);
            holder.arrow = ResourceUtil.findView(context, "user_arrow", view);
            view.setTag(holder);
        } else {
            holder = (UserItemViewHolder) view.getTag();
        }
        AccountInfo user = userList.get(i);
        holder.title.setText(user.username);
        holder.subtitle.setText(user.nickName);
        // A new listener is attached on every bind, so a recycled row always carries its current
        // position rather than the one it was first built for.
        holder.icon.setOnClickListener(new UserDeleteClickListener(this, i));
        return view;
    }
}
