/*
 * Callback for bill or coin detail lines; it receives null when the request fails.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.DetailsInfo;
import java.util.List;

/**
 * 账单 / 雷币明细结果（失败时为 null）。
 */
public interface LdBitDetailsListener {
    void callback(List<DetailsInfo> list);
}
