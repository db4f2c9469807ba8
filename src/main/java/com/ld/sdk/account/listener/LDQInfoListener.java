/*
 * Callback that receives the LDQ version result object.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.LDQInfoResult;

/**
 * LDQ 版本信息。
 */
public interface LDQInfoListener {
    void callback(LDQInfoResult result);
}
