package com.ld.sdk.account.listener;

/**
 * 账单页使用的明细回调。
 */
public interface DetailsInfoICallback extends LdBitDetailsListener {
}
