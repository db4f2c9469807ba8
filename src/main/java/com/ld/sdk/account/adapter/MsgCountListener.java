/*
 * Receives the message list requested by HomeTabAdapter.refreshHotCount. It stores the new-message
 * count from CommonUtil.getNewCount in the adapter's hotCount and updates the badge on the grid's
 * first child directly.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

class MsgCountListener implements MsgListener {

    final HomeTabAdapter tabAdapter;
    final GridView grid;

    MsgCountListener(HomeTabAdapter tabAdapter, GridView grid) {
        this.tabAdapter = tabAdapter;
        this.grid = grid;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgs) {
        // A null or empty list leaves both hotCount and the badge unchanged.
        if (msgs != null && msgs.size() > 0) {
            tabAdapter.hotCount =
                    CommonUtil.getNewCount(tabAdapter.context, msgs, "msgSet");
            // The first visible child may be null before the grid has been laid out. In that case
            // only hotCount changes, and getView shows the count later.
            View view = grid.getChildAt(0);
            if (view != null) {
                TextView hot = ResourceUtil.findView(tabAdapter.context, "ld_hot_text", view);
                if (hot != null) {
                    hot.setText(String.valueOf(tabAdapter.hotCount));
                    hot.setVisibility(tabAdapter.hotCount > 0
                            ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
