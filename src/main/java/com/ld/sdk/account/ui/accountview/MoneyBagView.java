/*
 * Wallet screen that shows the balance and coupon count and routes its entry rows to other
 * user-center pages. initView inflates the layout and tags each row with a UserCenterPopupWindow
 * page constant. Each row gets the caller's shared click listener, so the caller decides where to
 * go from the tag. The numbers arrive later through an LdBitListener registered with LoginManager.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.LoginManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.dlg.LdBitDescDialog;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 钱包
 */

public class MoneyBagView extends BaseAccountView {
    /**
     * Coupon count label, filled by setCouponsNumber.
     */
    private TextView coupons_number_tv;
    TextView ldBit_number;
    /**
     * Invoked by LoginManager with the balance and coupon count. The balance is written with a
     * trailing space, so a balance of 120 shows as "120 ".
     */
    private LdBitListener ldBitListener = new LdBitListener() {
        @Override
        public void ldBit(int ldbit, int couponCount) {
            ldBit_number.setText(ldbit + " ");
            setCouponsNumber(couponCount);
        }
    };

    /**
     * Builds the layout and registers for balance updates right away.
     */
    public MoneyBagView(Activity activity, OnClickListener onClickListener) {
        super(activity);
        initView(activity, onClickListener);
    }

    @Override
    public String getTitle() {
        return "钱包";
    }

    /**
     * Nothing to reset; values come from the registered listener.
     */
    @Override
    public void resetView() {

    }

    /**
     * Each clickable row carries a page constant as its tag so the shared onClickListener can tell
     * them apart.
     */
    public void initView(final Activity activity, OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(activity).inflate(getResources().getIdentifier("ld_money_bag_layout", "layout", activity.getPackageName()), this);
        View ldBit_charge_layout = inflate.findViewById(getResources().getIdentifier("ldbit_charge_layout", "id", activity.getPackageName()));
        ldBit_charge_layout.setTag(UserCenterPopupWindow.LDBIT_CHARGE);
        ldBit_charge_layout.setOnClickListener(onClickListener);
        View vip_charge_layout = inflate.findViewById(getResources().getIdentifier("vip_layout", "id", activity.getPackageName()));
        vip_charge_layout.setTag(UserCenterPopupWindow.PAGE_VIP);
        vip_charge_layout.setOnClickListener(onClickListener);
        ldBit_number = ResourceUtil.findView(activity, "ldBit_number", inflate);
        ImageView ld_ldbit_deskripsi_icon = ResourceUtil.findView(activity, "ld_ldbit_deskripsi_icon", inflate);
        // The info icon opens the balance description dialog over the activity.
        ld_ldbit_deskripsi_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //对话框
                new LdBitDescDialog(activity);
            }
        });
        View coupons_layout = inflate.findViewById(getResources().getIdentifier("coupons_layout", "id", activity.getPackageName()));
        //优惠券
        coupons_layout.setTag(UserCenterPopupWindow.PAGE_COUPONS);
        coupons_layout.setOnClickListener(onClickListener);


        View charge_record_layout = inflate.findViewById(getResources().getIdentifier("charge_record_layout", "id", activity.getPackageName()));
        //充值记录
        charge_record_layout.setTag(UserCenterPopupWindow.PAGE_ORDERS);
        charge_record_layout.setOnClickListener(onClickListener);
        View ldbit_details_layout = inflate.findViewById(getResources().getIdentifier("ldbit_details_layout", "id", activity.getPackageName()));
        //ldBit明细
        ldbit_details_layout.setTag(UserCenterPopupWindow.PAGE_LDBIT_DETAILS);
        ldbit_details_layout.setOnClickListener(onClickListener);
        coupons_number_tv = ResourceUtil.findView(activity, "coupons_number_tv", inflate);

        // Called last so coupons_number_tv and ldBit_number exist before the listener can write to
        // them.
        updateData();
    }

    public void updateData() {
        // Registers ldBitListener with LoginManager; the labels change only when LoginManager
        // invokes it.
        LoginManager.getInstance().addLdBitListener(ldBitListener);
    }

    /**
     * Any nonzero count is shown with the unit, so 3 shows as "3 张", while 0 clears the label.
     */
    public void setCouponsNumber(int number) {
        if (number != 0) {
            coupons_number_tv.setText(number + " " + "张");
        } else {
            coupons_number_tv.setText(null);
        }
    }
}
