/*
 * Shows the details of one coupon in the account panel. initView binds the list, the back image
 * and the text view, so it must run before setData; the constructor does this. setData wraps the
 * coupon in a one-element list for CouponsAdapter, picks the panel title from couponType, and
 * builds a multi-line rules text for the text view. The back image carries the BACK tag and the
 * caller's listener, so the caller decides what happens when it is tapped.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.adapter.CouponsAdapter;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.NumberUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsDetailsView extends BaseAccountView {
    private ListView mRecyclerView;
    private TextView mContentTv;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    /**
     * The context and listener are stored before initView because initView reads mOnClickListener
     * when wiring the back image; reversing the order would attach a null listener.
     */
    public CouponsDetailsView(Context context, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "优惠券详情";
    }

    @Override
    public void resetView() {

    }

    public void initView(Context context) {
        // With this view as the root, the layout is attached to this view and inflate returns the
        // root, so the views are then looked up under this view.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_account_coupons_details_rv"), this);
        mRecyclerView = ResourceUtil.findView(context, "recyclerView", view);
        ImageView back_img = ResourceUtil.findView(context, "back_img", view);
        back_img.setTag(UserCenterPopupWindow.BACK);
        back_img.setOnClickListener(mOnClickListener);
        mContentTv = ResourceUtil.findView(context, "content_tv", view);
    }

    public void setData(CouponItem item) {
        List<CouponItem> couponsItemList = new ArrayList<>();
        couponsItemList.add(item);
        CouponsAdapter couponsAdapter = new CouponsAdapter(mContext, couponsItemList, false);//卡券信息适配器
        mRecyclerView.setAdapter(couponsAdapter);
        // Any couponType other than 4, 2 or 1 leaves the title as it was.
        switch (item.couponType) {
            case 4:
                setTitle("现金券");
                break;
            case 2:
                setTitle("满减券");
                break;
            case 1:
                setTitle("折扣券");
                break;
            default:
                break;
        }
        // isDate 0 means no end date is shown. Otherwise "000" is appended to the text of minDate
        // before formatting, so a minDate of 12 is passed as "12000".
        String limitTime = item.isDate == 0 ? "有效期至：永久有效" : "有效期至：" + CommonUtil.formatDate(item.minDate + "000");
        String multiply = item.couponType == 4 ? "本券可拆分使用" : "本券不可拆分使用";
        // Only type 2 shows a spending threshold. maxLimit 0 adds nothing; any other value adds a
        // cap suffix on the same line.
        String limitOrderNo = item.couponType == 2 ? "订单金额满 " + item.couponCondition + " 元可用" : "任意订单金额可用";
        String limitDiscount = item.maxLimit == 0 ? "" : "，最高抵扣" + NumberUtil.formatMoney(item.maxLimit) + "元";
        String scopeOfApplication = getScopeOfApplication(item.applyType, item.gameList);

        StringBuilder content = new StringBuilder();
        content.append(limitTime);
        content.append("\n");
        content.append("本券不可与其他券叠加使用");
        content.append("\n");
        content.append(multiply);
        content.append("\n");
        content.append(limitOrderNo);
        content.append(limitDiscount);
        content.append("\n");
        content.append(scopeOfApplication);
        mContentTv.setText(content.toString());
    }

    /**
     * applyType 0 means all games, 1 lists the games, and 2 lists the excluded games under a
     * different label. gameList is shown as a list string, so ["A","B"] becomes "适用范围：[A, B]".
     */
    private String getScopeOfApplication(int applyType, List<String> gameList) {
        String scopeOfApplication = "适用范围：";
        if (applyType == 0) {
            scopeOfApplication += "所有游戏";
        } else if (applyType == 1) {
            scopeOfApplication += gameList.toString();
        } else if (applyType == 2) {
            scopeOfApplication = "不适用范围：" + gameList.toString();
        } else {
            // If the label lookup fails, getAppName returns null and the text reads "适用范围：null".
            // A label given as plain text (no label resource) is read as it is.
            scopeOfApplication = "适用范围：" + getAppName(mContext);
        }
        return scopeOfApplication;
    }

    /**
     * A label resource id of 0 means there is no label resource. Any exception is printed and null
     * is returned.
     */
    private String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return labelRes != 0 ? context.getResources().getString(labelRes)
                    : packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
