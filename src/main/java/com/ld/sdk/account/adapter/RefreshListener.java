/*
 * Called by AccountMsgAdapter after it handles a refresh or reload link.
 */
package com.ld.sdk.account.adapter;

public interface RefreshListener {
    void onRefresh();
}
