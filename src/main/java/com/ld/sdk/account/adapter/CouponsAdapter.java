/*
 * Binds each coupon to one inflated row, turning its type, condition and expiry fields into
 * display text. The list can be swapped later with updateData, which also redraws. When
 * showDetails is set, every row also gets a prompt to open the details.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 用户中心的优惠券行：名称、面额、使用条件和有效期；列表中（showDetails）的行提示点开看详情。
 */
public class CouponsAdapter extends BaseAdapter {
    final Context context;
    private List<CouponItem> coupons;
    final boolean showDetails;

    public CouponsAdapter(Context context, List<CouponItem> coupons, boolean showDetails) {
        this.context = context;
        this.coupons = coupons;
        this.showDetails = showDetails;
    }

    public void updateData(List<CouponItem> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list stays empty until updateData supplies data.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is; every text field is set again below, so no stale
            // values carry over.
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_account_coupons_item"), null);
        }
        CouponItem item = coupons.get(i);
        this.<TextView>find("nameView", view).setText(item.name);
        // Only couponType 1 gets the discount suffix; every other type, including 2 and 4, shows
        // the amount in yuan.
        this.<TextView>find("typeView", view).setText(item.couponType == 1 ? item.amount + "折" : item.amount + "元");
        // Only couponType 2 shows a spending threshold. For example, couponCondition "50" gives
        // "满50元可用".
        this.<TextView>find("conditionView", view).setText(item.couponType == 2 ? "满" + item.couponCondition + "元可用" : "任意金额可用");
        // minDate holds seconds, and appending "000" makes it a millisecond string. For example,
        // 86400 becomes "86400000".
        this.<TextView>find("deadlineView", view).setText(item.isDate == 0 ? "永久有效" : "有效期至：" + CommonUtil.formatDate(item.minDate + "000"));
        // The text is cleared when showDetails is off, so a reused row never keeps the prompt.
        this.<TextView>find("descView", view).setText(showDetails ? "查看详情" : "");
        return view;
    }

    private <T extends View> T find(String name, View view) {
        return ResourceUtil.findView(context, name, view);
    }
}
