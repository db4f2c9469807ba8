/*
 * Click handler for a message's text. Like the content-area handler, it passes the bound message's
 * link type and link to AccountMsgAdapter.handleLink.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

class MsgTextClickListener implements View.OnClickListener {

    final AccountMsgInfo info;
    final AccountMsgAdapter adapter;

    MsgTextClickListener(AccountMsgAdapter adapter, AccountMsgInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.handleLink(info.linkType, info.msgLink);
    }
}
