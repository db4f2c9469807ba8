/*
 * Click handler for a message row's content area. It forwards the message's link type and link,
 * captured at bind time, to AccountMsgAdapter.handleLink.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

class MsgLayoutClickListener implements View.OnClickListener {

    final AccountMsgInfo info;
    final AccountMsgAdapter adapter;

    MsgLayoutClickListener(AccountMsgAdapter adapter, AccountMsgInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.handleLink(info.linkType, info.msgLink);
    }
}
