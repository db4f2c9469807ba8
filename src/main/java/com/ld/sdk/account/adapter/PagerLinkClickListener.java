/*
 * Click handler for a pager page. It passes the captured message's link type and link to
 * MsgViewPagerAdapter.clickJump.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

class PagerLinkClickListener implements View.OnClickListener {

    final AccountMsgInfo info;
    final MsgViewPagerAdapter adapter;

    PagerLinkClickListener(MsgViewPagerAdapter adapter, AccountMsgInfo msgInfo) {
        this.adapter = adapter;
        info = msgInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.clickJump(info.linkType, info.msgLink);
    }
}
