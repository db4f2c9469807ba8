/*
 * Holds the child views of one coupon row so ChargeCouponsAdapter can rebind a recycled row
 * without searching it again. The constructor finds each child by its resource name in the app
 * package and, in landscape, narrows the row background.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class CouponViewHolder {
    public ImageView selectView;
    public TextView nameView;
    public TextView typeView;
    public TextView deadlineView;
    public TextView descView;
    public TextView conditionView;
    public View backgroundView;
    public View typeBgLayout;
    public View itemLayout;
    public TextView typeView1;
    public TextView typeName;
    public ImageView bgImage;
    public TextView oldAmountView;
    final ChargeCouponsAdapter adapter;


    public CouponViewHolder(ChargeCouponsAdapter couponsAdapter, View view, Context context) {
        this.adapter = couponsAdapter;
        this.itemLayout = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("coupons_item_layout", "", context.getPackageName()));
        this.backgroundView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("backgroundView", "", context.getPackageName()));
        this.nameView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("nameView", "", context.getPackageName()));
        this.typeView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("typeView", "", context.getPackageName()));
        this.deadlineView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("deadlineView", "", context.getPackageName()));
        this.descView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("descView", "", context.getPackageName()));
        this.conditionView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("conditionView", "", context.getPackageName()));
        this.oldAmountView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("old_amount", "", context.getPackageName()));
        this.selectView = view.findViewById(couponsAdapter.owner.getResources().getIdentifier("selectView", "", context.getPackageName()));
        // These four lookups go through ResourceUtil with the adapter's context rather than the
        // host view's resources.
        this.typeView1 = ResourceUtil.findView(couponsAdapter.context, "typeView1", view);
        this.bgImage = ResourceUtil.findView(couponsAdapter.context, "bg_img", view);
        this.typeBgLayout = ResourceUtil.findView(couponsAdapter.context, "type_bg_layout", view);
        this.typeName = ResourceUtil.findView(couponsAdapter.context, "type_name", view);
        // Width greater than height is taken as landscape; without a window service the background
        // keeps its layout size.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            // In landscape the item background spans two fifths of the screen, centered
            if (screenWidth > windowManager.getDefaultDisplay().getHeight()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.backgroundView.getLayoutParams());
                // The existing layout params are copied so the other sizes stay; a 1920-pixel-wide
                // screen gives 1920 * 2 / 5 = 768 pixels, with integer division dropping any
                // remainder.
                layoutParams.width = screenWidth * 2 / 5;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.backgroundView.setLayoutParams(layoutParams);
            }
        }
    }
}
