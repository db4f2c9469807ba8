/*
 * Holds the title, subtitle, icon and arrow views of one UserListAdapter row, which the adapter
 * fills in.
 */
package com.ld.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserItemViewHolder {

    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView arrow;
    final UserListAdapter adapter;

    UserItemViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
