/*
 * Handles a tap on a coupon row so that at most one coupon in the adapter's list is selected. It
 * clears every flag and resets the icons of the rows on screen, then either selects the tapped
 * coupon or leaves none chosen. It reports the outcome to the adapter's callback and redraws the
 * tapped row's icon.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.charge.util.DialogUtils;
import com.ld.sdk.common.util.ResourceUtil;

class CouponItemClickListener
implements View.OnClickListener {
    final Coupon coupon;
    final CouponViewHolder holder;
    final ChargeCouponsAdapter adapter;

    CouponItemClickListener(ChargeCouponsAdapter couponsAdapter, Coupon coupon, CouponViewHolder couponViewHolder) {
        this.adapter = couponsAdapter;
        this.coupon = coupon;
        this.holder = couponViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Rows of the list tagged as unavailable cannot be chosen; a message is shown and nothing
        // changes.
        if (this.adapter.listView.getTag() != null && this.adapter.listView.getTag().equals("Not_Available")) {
            DialogUtils.showMessage((Activity)this.adapter.context, "");
            return;
        }
        // Read before the loop clears the flags, so tapping the coupon that is already selected
        // deselects it.
        boolean select = !this.coupon.selected;
        for (int i = 0; i < this.adapter.coupons.size(); ++i) {
            ((Coupon)this.adapter.coupons.get(i)).selected = false;
            // Only the rows on screen exist as children; the others show the flag when bound.
            if (i >= this.adapter.listView.getChildCount()) continue;
            CouponViewHolder couponViewHolder = (CouponViewHolder)this.adapter.listView.getChildAt(i).getTag();
            couponViewHolder.selectView.setImageResource(ResourceUtil.getResId(this.adapter.context, "drawable", "ld_charge_select_default"));
        }
        if (select) {
            this.coupon.selected = true;
            this.adapter.callback.onCouponsChange(this.coupon);
        } else {
            this.coupon.selected = false;
            // Null tells the callback that no coupon is applied.
            this.adapter.callback.onCouponsChange(null);
        }
        if (this.coupon.selected) {
            this.holder.selectView.setImageResource(ResourceUtil.getResId(this.adapter.context, "drawable", "ld_charge_selected"));
        } else {
            this.holder.selectView.setImageResource(ResourceUtil.getResId(this.adapter.context, "drawable", "ld_charge_select_default"));
        }
    }
}
