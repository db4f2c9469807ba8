/*
 * Callback for the gift list; FunctionGridAdapter treats a null list as zero new gifts.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PackageResultInfo;
import java.util.List;

/**
 * 礼包列表结果（失败时为 null）。
 */
public interface PackageCallback {
    void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> list);
}
