/*
 * Holds the title, icon and badge views of one HomeTabAdapter tab for reuse.
 */
package com.ld.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {
    TextView title;
    ImageView icon;
    TextView hotText;
}
