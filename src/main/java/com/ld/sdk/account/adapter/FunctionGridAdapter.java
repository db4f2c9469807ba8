/*
 * Shows the function-page tiles from the init result, each with a name, an icon and a numeric
 * badge. updateGrid and refreshGrid fetch the gift and coupon lists asynchronously and store
 * new-item counts in fields. They then invalidate the grid so getView re-reads those counts. Only
 * the tiles whose id matches the gift or wallet page show a badge. setSelectedIndex highlights one
 * tile, but only in landscape.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 用户中心的功能页格子（初始化结果的 functions）。礼包页显示还没看过的礼包数，钱包页显示新的优惠券数
 * （礼包页、优惠券页打开时记下已看过的，见 updateGrid / refreshGrid）。
 */
public class FunctionGridAdapter extends BaseAdapter {
    /**
     * These are compared with TabInfo.id in getView to pick which count a tile's badge shows.
     */
    static final int PAGE_WALLET = 2000, PAGE_GIFT = 4000;
    final Context context;
    final List<InitResult.TabInfo> tabs;
    /**
     * -1 means no tile is highlighted.
     */
    private int selectedIndex = -1;
    /**
     * Starts at 0 and is filled by updateGrid's callback, so the badge stays hidden until the
     * fetch returns.
     */
    int newGifts;
    int newCoupons;

    public FunctionGridAdapter(Context context, List<InitResult.TabInfo> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /** 重新数礼包页还没看过的礼包。 */
    public void updateGrid(final GridView grid) {
        // The callback only stores the count and invalidates the grid; the badge text itself is
        // set in getView.
        AccountApiImpl.getInstance().getPackageData(new PackageCallback() {
            @Override
            public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> list) {
                // A null list, which means the fetch failed, counts as zero, which hides the
                // badge.
                newGifts = list == null ? 0 : CommonUtil.getNewCount(context, list, "giftSet");
                grid.invalidateViews();
            }
        });
    }

    /** 重新数还没看过的可用优惠券。 */
    public void refreshGrid(final GridView grid) {
        AccountApiImpl.getInstance().getMyCoupon(result -> {
            // A null result or a null available list gives 0.
            newCoupons = result == null || result.availablelist == null ? 0
                    : CommonUtil.getNewCount(context, result.availablelist, "couponSet");
            grid.invalidateViews();
        });
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public InitResult.TabInfo getItem(int i) {
        return tabs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_msg_bill_qq_item_layout"), null);
        }
        InitResult.TabInfo tab = tabs.get(i);
        TextView title = ResourceUtil.findView(context, "ld_top_function_title", view);
        TextView hot = ResourceUtil.findView(context, "ld_hot_text", view);
        ImageView icon = ResourceUtil.findView(context, "ld_top_function_icon", view);
        title.setText(tab.name);
        // The highlight needs both the selected index and landscape orientation; in portrait every
        // title stays dark grey.
        title.setTextColor(Color.parseColor(selectedIndex == i && CommonUtil.isLandscape(context) ? "#F28C3A" : "#333333"));
        // A tile with no icon name gets resource id 0 instead of a name lookup.
        icon.setImageResource(tab.icon == null ? 0 : ResourceUtil.getResId(context, "drawable", tab.icon));
        // For example, a tile with id 4000 shows newGifts, id 2000 shows newCoupons, and any other
        // id shows 0.
        int count = tab.id == PAGE_GIFT ? newGifts : tab.id == PAGE_WALLET ? newCoupons : 0;
        hot.setText(String.valueOf(count));
        // The badge is shown only for positive counts.
        hot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
