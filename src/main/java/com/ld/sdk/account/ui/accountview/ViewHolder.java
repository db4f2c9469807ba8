/*
 * Holds the views of one recharge-record row so an adapter can fill them without looking them up
 * again. The constructor resolves each child by resource name through ResourceUtil against the
 * given context and row view.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * 充值记录一行（ld_account_order_item）：金额、说明、支付方式、时间和分隔线。
 */
public class ViewHolder {
    final BaseAdapter adapter;
    TextView amountView;
    TextView nameView;
    TextView pay_source;
    TextView timeView;
    View orders_line;

    public ViewHolder(BaseAdapter adapter, View view, Context context) {
        this.adapter = adapter;
        // Lookups go by resource name in the given context, so renaming an id in the row layout
        // means changing the matching string here too.
        amountView = ResourceUtil.findView(context, "amountView", view);
        nameView = ResourceUtil.findView(context, "nameView", view);
        pay_source = ResourceUtil.findView(context, "pay_source", view);
        timeView = ResourceUtil.findView(context, "timeView", view);
        orders_line = ResourceUtil.findView(context, "orders_line", view);
    }
}
