/*
 * Binds a list of coupons to the rows of a ListView, one row per coupon, and tracks which coupon
 * is chosen through each coupon's selected flag. getView inflates the row layout once per recycled
 * view and caches its children in a CouponViewHolder stored as the view tag. It then rewrites
 * every field from the coupon at that position, choosing texts, backgrounds and opacity by coupon
 * type and availability. Each bound row gets a fresh CouponItemClickListener, which uses the list,
 * callback and context held here to change the selection and report it.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ld.sdk.charge.payment.ChargeListener;
import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.charge.util.MoneyUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class ChargeCouponsAdapter
extends BaseAdapter {
    /**
     * Shared with CouponItemClickListener, which clears and sets the selected flags of these
     * coupons directly; when null the adapter reports no rows.
     */
    List coupons;
    ChargeListener callback;
    Context context;
    /**
     * The list this adapter feeds; its tag tells the click listener whether these rows are the
     * unavailable coupons.
     */
    ListView listView;
    /**
     * The CouponsView hosting the list, used for resources, date formatting and the refresh in
     * clearSelection.
     */
    final CouponsView owner;

    public ChargeCouponsAdapter(CouponsView couponsView, Context context, List list, ChargeListener chargeListener, ListView listView) {
        this.owner = couponsView;
        this.coupons = list;
        this.callback = chargeListener;
        this.context = context;
        this.listView = listView;
    }

    /**
     * Clears the selected flag on every coupon so no row shows as chosen; the callback is not told
     * of the change.
     */
    public void clearSelection() {
        for (int i = 0; i < this.coupons.size(); ++i) {
            ((Coupon)this.coupons.get(i)).selected = false;
        }
        // The refresh goes through the host view's main adapter, so its rows are rebound and pick
        // up the cleared flags.
        this.owner.adapter.notifyDataSetChanged();
    }

    public int getCount() {
        return this.coupons != null ? this.coupons.size() : 0;
    }

    public Object getItem(int position) {
        return this.coupons == null ? position : this.coupons.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        CouponViewHolder couponViewHolder;
        // A null view means no recycled row is at hand, so the layout is inflated by name and its
        // children are looked up once; recycled rows reuse the holder kept in their tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.owner.getContext());
            int layoutId = this.owner.getResources().getIdentifier("ld_account_coupons_item", "layout", this.context.getPackageName());
            view = inflater.inflate(layoutId, null);
            couponViewHolder = new CouponViewHolder(this, view, this.context);
            view.setTag(couponViewHolder);
        } else {
            couponViewHolder = (CouponViewHolder)view.getTag();
        }
        // A null list or a position past its end leaves the row as it was inflated or recycled.
        if (!(this.coupons == null || position >= this.coupons.size())) {
            try {
                Coupon coupon = (Coupon)this.coupons.get(position);
                // Type 1 uses the first type label and a threshold text; every other type uses the
                // second label and the coupon's own condition text.
                if (coupon.type == 1) {
                    couponViewHolder.typeView.setText("");
                    couponViewHolder.typeView.setVisibility(View.VISIBLE);
                    couponViewHolder.typeView1.setVisibility(View.GONE);
                    // A threshold of zero gets a fixed text instead of a formatted amount.
                    if (coupon.threshold != 0) {
                        couponViewHolder.conditionView.setText("" + MoneyUtil.formatNumber(coupon.threshold) + "");
                    } else {
                        couponViewHolder.conditionView.setText("\u65e0\u95e8\u69db\uff08\u90e8\u5206\u6e38\u620f\u4e0d\u652f\u6301\u4f7f\u7528\uff09");
                    }
                } else {
                    couponViewHolder.typeView1.setVisibility(View.VISIBLE);
                    couponViewHolder.typeView.setVisibility(View.GONE);
                    couponViewHolder.typeView1.setText("");
                    couponViewHolder.conditionView.setText("" + coupon.condition + "");
                }
                // Type 4 replaces the condition text chosen above. Its amount is compared as text
                // with realAmount: with amount "10" and realAmount printing as "8", the old-amount
                // view shows the formatted "10" and the name shows the formatted "8"; when both
                // read "10" the old-amount view is hidden.
                if (coupon.type == 4) {
                    couponViewHolder.conditionView.setText("\u4efb\u610f\u91d1\u989d\u53ef\u7528");
                    String realAmount = "" + coupon.realAmount;
                    if (!coupon.amount.equals(realAmount)) {
                        couponViewHolder.oldAmountView.setVisibility(View.VISIBLE);
                        couponViewHolder.oldAmountView.setText(MoneyUtil.formatOldAmount(coupon.amount));
                        couponViewHolder.nameView.setText(MoneyUtil.formatAmount("" + coupon.realAmount));
                    } else {
                        couponViewHolder.oldAmountView.setVisibility(View.GONE);
                        couponViewHolder.nameView.setText(MoneyUtil.formatAmount(coupon.amount));
                    }
                } else {
                    couponViewHolder.oldAmountView.setVisibility(View.GONE);
                    couponViewHolder.nameView.setText(coupon.name);
                }
                couponViewHolder.descView.setText(coupon.desc);
                if (coupon.permanent) {
                    couponViewHolder.deadlineView.setText("\u6709\u6548\u671f\u81f3\uff1a\u6c38\u4e45\u6709\u6548");
                } else {
                    couponViewHolder.deadlineView.setText("" + this.owner.formatDate("" + coupon.expireTime + ""));
                }
                // Picks the corner background by type: 1 purple, 2 orange, 4 red; any other type
                // keeps the background the recycled row last had.
                int couponType = coupon.type;
                if (couponType != 1) {
                    if (couponType == 2) {
                        couponViewHolder.typeName.setText("");
                        couponViewHolder.typeBgLayout.setBackgroundResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_left_top_orange_bg"));
                    } else if (couponType == 4) {
                        couponViewHolder.typeName.setText("");
                        couponViewHolder.typeBgLayout.setBackgroundResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_left_top_red_bg"));
                    }
                } else {
                    couponViewHolder.typeName.setText("");
                    couponViewHolder.typeBgLayout.setBackgroundResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_left_top_purple_bg"));
                }
                // Unavailable coupons get the grey corner, a different background image and 30
                // percent opacity, overriding the type background set above.
                if (!coupon.available) {
                    couponViewHolder.typeBgLayout.setBackgroundResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_left_top_grey_bg"));
                    couponViewHolder.nameView.setAlpha(0.3f);
                    couponViewHolder.typeView.setAlpha(0.3f);
                    couponViewHolder.typeView1.setAlpha(0.3f);
                    couponViewHolder.deadlineView.setAlpha(0.3f);
                    couponViewHolder.descView.setAlpha(0.3f);
                    couponViewHolder.conditionView.setAlpha(0.3f);
                    couponViewHolder.oldAmountView.setAlpha(0.3f);
                    couponViewHolder.bgImage.setImageResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_not_available"));
                } else {
                    // Opacity is set back to full because a recycled row may still carry the faded
                    // look of an unavailable coupon.
                    couponViewHolder.nameView.setAlpha(1.0f);
                    couponViewHolder.typeView.setAlpha(1.0f);
                    couponViewHolder.typeView1.setAlpha(1.0f);
                    couponViewHolder.deadlineView.setAlpha(1.0f);
                    couponViewHolder.descView.setAlpha(1.0f);
                    couponViewHolder.conditionView.setAlpha(1.0f);
                    couponViewHolder.oldAmountView.setAlpha(1.0f);
                    couponViewHolder.bgImage.setImageResource(ResourceUtil.getResId(this.context, "drawable", "ld_coupon_discount_no_details"));
                }
                if (coupon.selected) {
                    couponViewHolder.selectView.setImageResource(ResourceUtil.getResId(this.context, "drawable", "ld_charge_selected"));
                } else {
                    couponViewHolder.selectView.setImageResource(ResourceUtil.getResId(this.context, "drawable", "ld_charge_select_default"));
                }
                couponViewHolder.selectView.setVisibility(View.VISIBLE);
                // A new listener is attached on every bind so a tap acts on the coupon now shown,
                // not on the one the recycled row held before.
                couponViewHolder.itemLayout.setOnClickListener(new CouponItemClickListener(this, coupon, couponViewHolder));
            }
            catch (Exception exception) {
                // A failure while binding is only logged, and the row is returned with whatever
                // fields were set before it.
                exception.printStackTrace();
            }
        }
        return view;
    }

}
