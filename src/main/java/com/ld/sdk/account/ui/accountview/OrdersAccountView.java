/*
 * Shows the account's recharge history in one list with two tabs. Game bills are shown through
 * OrdersAdapter and coin movements through LdBitAdapter, and the shared ListView switches adapters
 * with the tab. initView inflates the layout once, builds the tab titles (only the first when
 * LdReportDataMgr hides the coin tab) and requests the order list. setOrderData and
 * setLdbitDetails each install their adapter and toggle between the list and the empty image.
 * isSelectLdBitDetails records the selected tab, so a late asynchronous result redraws the list
 * only while its own tab is active.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.DetailsInfoICallback;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {
    /**
     * Values of DetailsInfo.chargetype that OrdersAdapter maps to payment-source labels. The
     * combined-payment codes start at 11 rather than following 6.
     */
    private static final int NoPay = 0;
    private static final int WeChatPay = 1;
    private static final int AlipayPay = 2;
    private static final int WeChatScanPay = 3;
    private static final int AlipayScanPay = 4;
    private static final int LDCoinPay = 5;
    private static final int CASH_COUPON = 6;  // 现金券抵扣

    private static final int MIX_WECHATPAY = 11;
    private static final int MIX_AlipayPay = 12;
    private static final int MIX_WeChatScanPay = 13;
    private static final int MIX_AlipayScanPay = 14;

    private MyRadioGroup my_radiogroup;
    private ImageView bkEmptyView;
    private ListView recyclerView;
    private LdBitAdapter ldBitAdapter;
    private OrdersAdapter orderAdapter;
    Context mContext;
    /**
     * Cached game-bill rows from the most recent fetch in initView. They stay null until that
     * fetch returns a non-empty list.
     */
    List<DetailsInfo> orderItems;
    /**
     * Cached coin-detail rows. Once set, they are reused and never fetched again for this view.
     */
    List<DetailsInfo> detailsInfos;
    /**
     * True while the coin tab is selected. Asynchronous callbacks check it before redrawing.
     */
    boolean isSelectLdBitDetails;

    /**
     * Tab titles double as the keys for tab selection in the listener below, and index 0 is always
     * the game-bill tab.
     */
    String[] titles = new String[]{"游戏帐单", "雷币明细",};

    public OrdersAccountView(Context context, OnClickListener onClickListener) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "充值记录";
    }

    @Override
    public void resetView() {

    }

    /**
     * The recyclerView null check makes inflation and adapter setup one-time, but the order fetch
     * below runs on every call.
     */
    public void initView(Context context) {
        mContext = context;
        if (recyclerView == null) {
            View mView = LayoutInflater.from(mContext).inflate(getResources().getIdentifier("ld_account_order", "layout", mContext.getPackageName()), this);
            // The title array is replaced before setTitleData, so when coin details are hidden the
            // radio group only ever gets one title.
            if (LdReportDataMgr.getInstance().isHideLdbit()) {
                titles = new String[]{"游戏帐单"};
            }
            bkEmptyView = ResourceUtil.findView(mContext, "bkEmptyView", mView);
            recyclerView = ResourceUtil.findView(mContext, "recyclerView", mView);
            my_radiogroup = ResourceUtil.findView(mContext, "my_radiogroup", mView);
            my_radiogroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String title) {
                    // The selected tab is matched by comparing its title text with the titles
                    // array.
                    if (title.equals(titles[0])) {
                        isSelectLdBitDetails = false;
                        setOrderData();
                    } else if (title.equals(titles[1])) {
                        isSelectLdBitDetails = true;
                        setLdbitDetails();
                    }
                }
            });
            orderAdapter = new OrdersAdapter(this);
            ldBitAdapter = new LdBitAdapter(this);
            // The game-bill adapter is installed first, so the list starts on the first tab.
            recyclerView.setAdapter(orderAdapter);

        }
        // An empty or null result changes nothing, so whatever the list or empty image showed
        // before stays on screen.
        AccountApiImpl.getInstance().getActiveDetails(new DetailsInfoICallback() {
            @Override
            public void callback(List<DetailsInfo> orderItems) {
                if (orderItems != null && orderItems.size() > 0) {
                    bkEmptyView.setVisibility(INVISIBLE);
                    OrdersAccountView.this.orderItems = orderItems;
                    // If the coin tab was chosen before this result arrived, the orders are only
                    // cached here and shown when the first tab is selected again.
                    if (!isSelectLdBitDetails)
                        setOrderData();
                }
            }
        });

    }

    /**
     * Returns at once when the coin tab is hidden, so setSelect(1) is never called on a one-title
     * group.
     */
    public void isLdBit(boolean isLDDetails) {
        if (LdReportDataMgr.getInstance().isHideLdbit()) return;

        isSelectLdBitDetails = isLDDetails;
        if (isLDDetails) {
            // Only true switches tabs. Passing false just clears the flag and leaves the current
            // selection.
            my_radiogroup.setSelect(1);
        }
    }

    /**
     * Reinstalls orderAdapter on every call because the coin tab may have swapped the ListView's
     * adapter.
     */
    final void setOrderData() {
        if (orderItems != null && orderItems.size() > 0) {
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.updateData(orderItems);
            bkEmptyView.setVisibility(INVISIBLE);
            recyclerView.setVisibility(VISIBLE);

        } else {
            recyclerView.setVisibility(INVISIBLE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * The first time this is opened, detailsInfos is null: the empty state shows until the
     * asynchronous fetch stores the result and shows it, if the LD-coin tab is still selected.
     */
    final void setLdbitDetails() {
        // A fetch starts only while nothing is cached. The code below still runs right away on the
        // current, possibly null, cache.
        if (detailsInfos == null) {
            AccountApiImpl.getInstance().getActiveDetails(new DetailsInfoICallback() {
                @Override
                public void callback(List<DetailsInfo> details) {
                    if (details != null && details.size() > 0) {
                        bkEmptyView.setVisibility(INVISIBLE);
                        OrdersAccountView.this.detailsInfos = details;
                        if (isSelectLdBitDetails)
                            setLdbitDetails();
                    }
                }
            });
        }
        if (detailsInfos != null && detailsInfos.size() > 0) {
            recyclerView.setAdapter(ldBitAdapter);
            ldBitAdapter.updateData(detailsInfos);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(INVISIBLE);
        } else {
            recyclerView.setVisibility(INVISIBLE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Formats game-bill rows. The amount sign, color and payment label all depend on the
     * description and charge type.
     */
    public static class OrdersAdapter extends BaseAdapter {
        private List<DetailsInfo> itemList;

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(ordersView.mContext).inflate(ResourceUtil.getResId(ordersView.mContext, "layout", "ld_account_order_item"), null);
                viewHolder = new ViewHolder(OrdersAdapter.this, view, ordersView.mContext);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Like the gift list, only the last row gets 30dp of bottom padding.
            view.setPadding(0, 0, 0, i == itemList.size() - 1 ? CommonUtil.dp2px(ordersView.mContext, 30) : 0);
            if (itemList != null && i < itemList.size()) {
                try {
                    DetailsInfo orderItem = itemList.get(i);
                    // Rows whose description contains "雷币充值" show the raw amount as a gain in
                    // orange.
                    if (orderItem.desc.contains("雷币充值")) {
                        viewHolder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        viewHolder.amountView.setText("+" + orderItem.amount);
                    } else {
                        // Other amounts are scaled by 0.01 and printed with two decimals, so
                        // "1990" becomes 19.9 and is shown as "-19.90". A non-numeric amount
                        // throws, and the catch leaves the row partly bound.
                        float price = Float.valueOf(orderItem.amount) * 0.01f;
                        viewHolder.amountView.setTextColor(Color.parseColor("#131313"));
                        viewHolder.amountView.setText("-" + String.format("%.2f", price));
                    }
                    viewHolder.nameView.setText(orderItem.desc);
                    String payText = "未知来源";
                    // Any charge type without a case, including 0, keeps the "未知来源" label.
                    switch (orderItem.chargetype) {
                        case WeChatPay:
                            payText = "微信支付";
                            break;
                        case AlipayPay:
                            payText = "支付宝支付";
                            break;
                        case WeChatScanPay:
                            payText = "微信扫码支付";
                            break;
                        case AlipayScanPay:
                            payText = "支付宝扫码支付";
                            break;
                        case LDCoinPay:
                            payText = "雷币支付";
                            break;
                        case MIX_WECHATPAY:
                            payText = "微信组合支付";
                            break;
                        case MIX_AlipayPay:
                            payText = "支付宝组合支付";
                            break;
                        case MIX_WeChatScanPay:
                            payText = "微信扫码组合支付";
                            break;
                        case MIX_AlipayScanPay:
                            payText = "支付宝扫码组合支付";
                            break;
                        case CASH_COUPON:
                            payText = "现金券抵扣";
                            break;
                    }

                    viewHolder.pay_source.setText(payText);
                    viewHolder.timeView.setText(orderItem.createtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The divider is hidden on the last row and explicitly shown on all others, because
            // recycled rows may carry either state.
            if (itemList != null && (itemList.size() - 1) == i) {
                viewHolder.orders_line.setVisibility(GONE);
            } else {
                viewHolder.orders_line.setVisibility(VISIBLE);
            }
            return view;
        }


        public OrdersAdapter(OrdersAccountView ordersView) {
            this.ordersView = ordersView;
        }

        final OrdersAccountView ordersView;

        /**
         * Keeps a reference to the given list rather than a copy, then asks the ListView to
         * redraw.
         */
        public void updateData(List<DetailsInfo> ordersList) {
            itemList = ordersList;
            notifyDataSetChanged();
        }

    }

    /**
     * Formats coin-detail rows with the same item layout as OrdersAdapter, but without
     * payment-source text.
     */
    public static class LdBitAdapter extends BaseAdapter {
        private List<DetailsInfo> itemList;

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(ordersView.mContext).inflate(ResourceUtil.getResId(ordersView.mContext, "layout", "ld_account_order_item"), null);
                viewHolder = new ViewHolder(LdBitAdapter.this, view, ordersView.mContext);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            view.setPadding(0, 0, 0, i == itemList.size() - 1 ? CommonUtil.dp2px(ordersView.mContext, 30) : 0);
            if (itemList != null && i < itemList.size()) {
                try {
                    DetailsInfo orderItem = itemList.get(i);
                    // The sign comes from the text itself. An amount containing "-" is shown as is
                    // in dark text, and anything else gets a "+" prefix in orange, so "-50" shows
                    // as "-50" and "50" as "+50".
                    if (orderItem.amount.contains("-")) {
                        viewHolder.amountView.setTextColor(Color.parseColor("#131313"));
                        viewHolder.amountView.setText(orderItem.amount);
                    } else {
                        viewHolder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        viewHolder.amountView.setText("+" + orderItem.amount);
                    }
                    viewHolder.nameView.setText(orderItem.desc);
                    // Coin rows have no payment source, so that field is removed from the row
                    // layout.
                    viewHolder.pay_source.setVisibility(View.GONE);
                    viewHolder.timeView.setText(orderItem.createtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (itemList != null && (itemList.size() - 1) == i) {
                viewHolder.orders_line.setVisibility(GONE);
            } else {
                viewHolder.orders_line.setVisibility(VISIBLE);
            }
            return view;
        }

        final OrdersAccountView ordersView;

        public LdBitAdapter(OrdersAccountView ordersView) {
            this.ordersView = ordersView;
        }

        public void updateData(List<DetailsInfo> ordersList) {
            itemList = ordersList;
            notifyDataSetChanged();
        }

    }
}
