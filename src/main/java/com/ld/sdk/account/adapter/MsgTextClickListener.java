package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

/**
 * A tap on the message text sends that message's link type and link to the adapter.
 */
class MsgTextClickListener implements View.OnClickListener {

    final AccountMsgInfo info;
    final AccountMsgAdapter msg;

    MsgTextClickListener(AccountMsgAdapter msg, AccountMsgInfo info) {
        this.msg = msg;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        msg.handleLink(info.linkType, info.msgLink);
    }
}
