package com.ld.sdk.charge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.payment.ChargeListener;
import com.ld.sdk.charge.payment.ChargeParams;
import com.ld.sdk.charge.payment.ChargeSettings;
import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.charge.payment.PayCallback2;
import com.ld.sdk.charge.payment.PayRequester;
import com.ld.sdk.charge.payment.PayThread;
import com.ld.sdk.charge.ui.AlertUtils;
import com.ld.sdk.charge.ui.CouponsView;
import com.ld.sdk.charge.util.MoneyUtil;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil2;

import java.util.List;

/**
 * 充值界面：商品和金额、支付方式（chargeList，1 微信、3 支付宝、7 雷币）、优惠券（CouponsView）和支付按钮。
 * 它是 PayThread 找的 PayCallback2，也是券列表调用的 ChargeListener；结果交回 PayApiImpl 的监听：
 * 0 成功（带单号），1 失败，2 取消。
 */
public class ChargeActivity extends Activity implements PayCallback2, ChargeListener {
    private ChargeParams params;
    private LinearLayout typeLayout;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = ChargeParams.readFromIntent(getIntent());
        params.settings = new ChargeSettings();
        setContentView(ResourceUtil2.getResId(this, "layout", "ld_charge_layout"));
        View root = getWindow().getDecorView();
        ((TextView) ResourceUtil2.findView(this, "product_tv", root)).setText(params.productName);
        ((TextView) ResourceUtil2.findView(this, "amount_tv", root)).setText(MoneyUtil.formatAmount(MoneyUtil.fenToYuan(params.amount)));
        typeLayout = ResourceUtil2.findView(this, "pay_type_layout", root);
        for (Object type : params.chargeList) {
            // 投放渠道要求时不显示雷币
            if (params.hideLdbit && (Integer) type == 7) {
                continue;
            }
            TextView item = new TextView(this);
            item.setText(ResourceUtil2.getResId(this, "string", "ld_charge_type_" + type));
            item.setTag(type);
            item.setPadding(0, 24, 0, 24);
            item.setCompoundDrawablePadding(24);
            final int position = typeLayout.getChildCount();
            item.setOnClickListener(v -> onItemClick(position));
            typeLayout.addView(item);
        }
        onItemClick(0);
        ResourceUtil2.findView(this, "pay_btn", root).setOnClickListener(
                v -> onPayClick(params.chargeType, params.chargeType == 7 ? 5 : params.chargeType));
        ResourceUtil2.findView(this, "close_btn", root).setOnClickListener(v -> onBackPressed());
        if (!params.hideCoupon) {
            loadCoupons(ResourceUtil2.findView(this, "coupon_layout", root));
        }
    }

    private void loadCoupons(final LinearLayout couponLayout) {
        new Thread(() -> {
            List coupons = PayRequester.getInstance(this).requestCoupons(params);
            runOnUiThread(() -> {
                if (coupons != null && !coupons.isEmpty() && !isFinishing()) {
                    params.settings.coupons = coupons;
                    couponLayout.addView(new CouponsView(this, params, this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            });
        }).start();
    }

    /** 选中第 position 个支付方式。 */
    @Override
    public void onItemClick(int position) {
        for (int i = 0; i < typeLayout.getChildCount(); i++) {
            ((TextView) typeLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(ResourceUtil2.getResId(this,
                    "drawable", i == position ? "ld_charge_selected" : "ld_charge_select_default"), 0, 0, 0);
        }
        params.chargeType = (Integer) typeLayout.getChildAt(position).getTag();
    }

    @Override
    public void onPayClick(int chargeType, int requestType) {
        PayThread thread = new PayThread(this, requestType, params);
        // 没有网络时 PayThread 只提示
        if (PayRequester.isNetworkAvailable(this)) {
            thread.start();
        }
    }

    @Override
    public void onCouponsChange(Coupon coupon) {
        params.remark = coupon == null ? null : coupon.couponId;
    }

    private void answer(int code, String billNo, String desc) {
        if (!answered) {
            answered = true;
            PayApiImpl.answer(code, billNo, params.amount, desc);
        }
    }

    @Override
    public void onBackPressed() {
        answer(2, null, "取消支付");
        super.onBackPressed();
    }

    @Override
    public void paySuccess() {
        paySuccess(null);
    }

    @Override
    public void paySuccess(String billNo) {
        answer(0, billNo, "支付成功");
        finish();
    }

    @Override
    public void payFail() {
        answer(1, null, "支付失败");
        finish();
    }

    @Override
    public void payAlert(String msg) {
        AlertUtils.showAlert(this, msg);
    }

    /** 扫码支付：打开付款页（充值界面的支付方式都不走扫码，这里只为接口）。 */
    @Override
    public void paySCanStart(String url, int requestType, int chargeType) {
        showWebView(url, null);
    }

    @Override
    public void showWebView(String url, String referer) {
        CommonUtil.openUrl(this, null, url, false);
    }
}
