package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

/**
 * 消息列表结果。
 */
public interface MsgListener extends NetCallback<AccountMsgInfo> {
}
