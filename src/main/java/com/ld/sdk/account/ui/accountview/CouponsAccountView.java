/*
 * Shows the user's coupons in two tabs, available and expired. initView inflates the layout once
 * but requests coupons from AccountApiImpl on every call. The callback stores both lists, saves
 * the available list under "couponSet", sends message 4 and shows the available list. Tab clicks
 * pass the stored list to setData. An item click hands the owner's listener a View tagged
 * PAGE_COUPON_DETAILS that also carries the coupon under a keyed tag.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.CouponsAdapter;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponsAccountView extends BaseAccountView {
    Context mContext;
    private ListView mRecyclerView;
    private CouponsAdapter mCouponsAdapter;
    private ImageView bkEmptyView;
    List<CouponItem> availableCouponList;
    List<CouponItem> expiredCouponList;
    String[] titles = {"可用", "已过期"};
    Handler mHandler;
    View.OnClickListener mOnClickListener;


    public CouponsAccountView(Context context, Handler handler, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        // mHandler and mOnClickListener must be assigned before initView, because the fetch
        // callback and the item clicks use them.
        mHandler = handler;
        mOnClickListener = onClickListener;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void resetView() {

    }

    public void initView(Context context) {
        // Only the inflation is guarded. The getMyCoupon request below runs on every call.
        if (null == mRecyclerView || null == bkEmptyView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rvLayout = inflater.inflate(ResourceUtil.getResId(context, "layout", "ld_account_coupons_rv"), this);
            mRecyclerView = ResourceUtil.findView(context, "recyclerView", rvLayout);
            MyRadioGroup radioGroup = ResourceUtil.findView(context, "top_layout", rvLayout);
            radioGroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String data) {
                    // A label that matches neither title leaves this null, so setData shows the
                    // empty view.
                    List<CouponItem> tabCoupons =null;
                    if (data.equals(titles[0])) {
                        tabCoupons = availableCouponList;
                    } else if (data.equals(titles[1])) {
                        tabCoupons = expiredCouponList;
                    }
                    setData(tabCoupons);
                }
            });
            bkEmptyView = ResourceUtil.findView(context, "bkEmptyView", rvLayout);
        }
        AccountApiImpl.getInstance().getMyCoupon(new CouponCallback() {
            @Override
            public void callback(CouponResultInfo listResultInfo) {
                // The save and message 4 happen only when the available list is present. A null
                // part of the response keeps the previously stored list.
                if (null != listResultInfo && null != listResultInfo.availablelist) {
                    availableCouponList = listResultInfo.availablelist;
                    CommonUtil.saveData(mContext, availableCouponList, "couponSet");
                    mHandler.sendEmptyMessage(4);
                }
                if (null != listResultInfo && null != listResultInfo.unavailablelist) {
                    expiredCouponList = listResultInfo.unavailablelist;
                }
                // Always shows the available list after a fetch, whichever tab label was clicked
                // last.
                setData(availableCouponList);
            }
        });
    }

    /**
     * The adapter is built once with the flag true and updated after that. The item listener is
     * replaced on each call and captures couponList, so a click indexes the list shown most
     * recently. For example, with three expired coupons shown, clicking position 2 sends
     * expiredCouponList.get(2).
     */
    final void setData(final List<CouponItem> couponList) {
        if (null != couponList && couponList.size() > 0) {
            if (null == mCouponsAdapter) {
                mCouponsAdapter = new CouponsAdapter(mContext, couponList,true);
                mRecyclerView.setAdapter(mCouponsAdapter);
            } else {
                mCouponsAdapter.updateData(couponList);
            }
            mRecyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(GONE);
            mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    View couponView = new View(mContext);
                    couponView.setTag(UserCenterPopupWindow.PAGE_COUPON_DETAILS);
                    // Android requires setTag(int, Object) keys to be app resource ids, which is
                    // why coupon_details_id is resolved here.
                    couponView.setTag(ResourceUtil.getResId(mContext, "id", "coupon_details_id"), couponList.get(position));
                    mOnClickListener.onClick(couponView);
                }
            });
        } else {
            mRecyclerView.setVisibility(GONE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }
}
