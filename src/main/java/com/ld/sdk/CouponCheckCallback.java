/*
 * Handles the result of a coupon query. When the available list is null or empty, it asks again,
 * up to three times, counting in the controller's couponRetryCount, and resets the counter
 * otherwise. When there are coupons, it keeps those whose num is not in the per-account shown set
 * stored in preferences, records them and reports dialog status true. It then shows the
 * floating-ball coupon tip.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 优惠券可用性检查回调类
 *
 * 1. 接收优惠券查询的 API 回调
 * 2. 解析可用优惠券列表，过滤已展示过弹窗的券
 * 3. 若有新券，展示优惠券提示
 * 4. 若无优惠券且重试次数未满 3 次，再次查询
 */
class CouponCheckCallback implements CouponCallback {
    final SdkController controller;

    CouponCheckCallback(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void callback(CouponResultInfo result) {
        // 无券且重试次数未达上限，继续查询
        if ((result == null || result.availablelist == null || result.availablelist.isEmpty()) && controller.couponRetryCount < 3) {
            controller.couponRetryCount++;
            controller.requestCoupons();
            return;
        }
        controller.couponRetryCount = 0;

        String accountName = AccountApiImpl.getInstance().getCurSession().userName;
        // 过滤已经展示过弹窗的券
        if (result != null && result.availablelist != null && result.availablelist.size() > 0) {
            List<CouponItem> couponList = new ArrayList<>();
            // The key is the user name plus "_dialogCouponSet". A null set means nothing has been
            // shown yet, so every coupon passes the filter.
            Set<String> shownCoupons = UserPreference.getUserPreference().getPrefStringSet(controller.activity, accountName + "_dialogCouponSet");
            for (CouponItem item : result.availablelist) {
                if (shownCoupons == null || !shownCoupons.contains(item.num)) {
                    couponList.add(item);
                }
            }
            if (couponList.size() > 0 && controller.isActivityAlive()) {
                // 记录已展示优惠券编号
                CommonUtil.saveData(controller.activity, couponList, accountName + "_dialogCouponSet");
                controller.dialogStatusCallback.status(true);

                // 显示优惠券提示
                FlyingBall.getInstance().showCouponTips();
            }
        }
    }
}
