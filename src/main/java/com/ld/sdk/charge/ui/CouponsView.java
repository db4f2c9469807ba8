/*
 * Builds the coupon picker page from the charge settings. It inflates its layout into itself,
 * sizes it by orientation, and splits the settings' coupons into an available list and an
 * unavailable one, each with its own ChargeCouponsAdapter. The available adapter is kept in a
 * field that the adapters use to refresh rows and that resetSelection uses to clear the choice.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ld.sdk.charge.payment.ChargeListener;
import com.ld.sdk.charge.payment.ChargeParams;
import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.common.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponsView
extends BaseChargeView {
    private List availableCoupons = new ArrayList();
    ChargeCouponsAdapter adapter;
    private ListView listView;
    /**
     * Created only when the first unavailable coupon is found, so it stays null when every coupon
     * is available.
     */
    private List unavailableCoupons;
    private boolean portrait;

    public CouponsView(Context context, ChargeParams chargeParams, ChargeListener chargeListener, int width, int height) {
        super(context);
        this.setupView(context, chargeParams, chargeListener, width, height);
    }

    /**
     * Parses the text as milliseconds since the epoch and prints year-month-day in the device time
     * zone; "0" gives 1970-01-01 in UTC, and text that is not a whole number throws
     * NumberFormatException.
     */
    final String formatDate(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time = new Long(millis);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    @Override
    public String getTitle() {
        return "";
    }

    public void setupView(Context context, ChargeParams chargeParams, ChargeListener chargeListener, int width, int height) {
        View view = LayoutInflater.from(context).inflate(this.getResources().getIdentifier("ld_account_coupons", "layout", context.getPackageName()), this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        this.portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait the page fills the width and wraps its content, so the passed height is
        // ignored; in landscape both passed sizes apply.
        if (this.portrait) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        this.listView = ResourceUtil.findView(context, "listView", view);
        List list = chargeParams.settings.coupons;
        if (list != null && list.size() > 0) {
            List<Coupon> coupons = chargeParams.settings.coupons;
            for (Coupon coupon : coupons) {
                List target;
                if (coupon.available) {
                    target = this.availableCoupons;
                } else {
                    if (this.unavailableCoupons == null) {
                        this.unavailableCoupons = new ArrayList();
                    }
                    target = this.unavailableCoupons;
                }
                target.add(coupon);
            }
            List unavailable = this.unavailableCoupons;
            // The unavailable title and list stay hidden unless at least one coupon landed in that
            // list.
            if (unavailable != null && unavailable.size() > 0) {
                ResourceUtil.findView(context, "notavailable_title_layout", view).setVisibility(View.VISIBLE);
                ListView unavailableListView = ResourceUtil.findView(context, "notavailable_listView", view);
                unavailableListView.setVisibility(View.VISIBLE);
                // The tag marks the list holding the unavailable coupons
                unavailableListView.setTag("Not_Available");
                unavailableListView.setAdapter(new ChargeCouponsAdapter(this, context, this.unavailableCoupons, chargeListener, unavailableListView));
            }
        }
        // The available list always gets an adapter, even when empty, so the adapter field is set
        // once construction ends.
        this.adapter = new ChargeCouponsAdapter(this, context, this.availableCoupons, chargeListener, this.listView);
        this.listView.setAdapter(this.adapter);
        List unavailable = this.unavailableCoupons;
        // The empty view shows only when the settings carry no coupons at all.
        if (chargeParams.settings.coupons == null
                || chargeParams.settings.coupons.size() == 0 && (unavailable == null || unavailable.size() == 0)) {
            view.findViewById(this.getResources().getIdentifier("bkEmptyView", "", context.getPackageName())).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the selection in the available list only.
     */
    public void resetSelection() {
        if (this.adapter != null) {
            this.adapter.clearSelection();
        }
    }
}
