/*
 * Runs the payment screen from the intent's ChargeParams. It shows product and amount, lists the
 * pay methods as selectable rows, loads coupons on a background thread unless hidden, and starts a
 * PayThread when pay is pressed. PayThread and the coupon view call back into it, and every
 * outcome goes through answer, which forwards to PayApiImpl once per screen. Browser payments end
 * with a confirm dialog and then a server query that decides success or failure.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.entry.Query;
import com.ld.sdk.charge.payment.ChargeListener;
import com.ld.sdk.charge.payment.ChargeParams;
import com.ld.sdk.charge.payment.ChargeSettings;
import com.ld.sdk.charge.payment.Coupon;
import com.ld.sdk.charge.payment.ChargePayCallback;
import com.ld.sdk.charge.payment.PayRequester;
import com.ld.sdk.charge.payment.PayThread;
import com.ld.sdk.charge.ui.AlertUtils;
import com.ld.sdk.charge.ui.CouponsView;
import com.ld.sdk.charge.ui.WechatPayDialog;
import com.ld.sdk.charge.util.MoneyUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 充值界面：商品和金额、支付方式（chargeList，1 微信、3 支付宝、7 雷币）、优惠券（CouponsView）和支付按钮。
 * 它是 PayThread 找的 ChargePayCallback，也是券列表调用的 ChargeListener；结果交回 PayApiImpl 的监听：
 * 0 成功（带单号），1 失败，2 取消。
 */
public class ChargeActivity extends Activity implements ChargePayCallback, ChargeListener {
    /**
     * Read from the intent in onCreate; chargeType and remark change as the user picks a method or
     * a coupon, and each request uses the current values.
     */
    private ChargeParams params;
    private LinearLayout typeLayout;
    /**
     * Set by the first answer, so any later outcome on this screen is dropped.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = ChargeParams.readFromIntent(getIntent());
        // A fresh ChargeSettings receives the coupons once they load.
        params.settings = new ChargeSettings();
        setContentView(ResourceUtil.getResId(this, "layout", "ld_charge_layout"));
        View root = getWindow().getDecorView();
        ((TextView) ResourceUtil.findView(this, "product_tv", root)).setText(params.productName);
        ((TextView) ResourceUtil.findView(this, "amount_tv", root)).setText(MoneyUtil.formatAmount(MoneyUtil.fenToYuan(params.amount)));
        typeLayout = ResourceUtil.findView(this, "pay_type_layout", root);
        // Rows follow chargeList order but skip hidden entries, so a row's position can differ
        // from its index in chargeList.
        for (Object type : params.chargeList) {
            // 投放渠道要求时不显示雷币
            if (params.hideLdbit && (Integer) type == 7) {
                continue;
            }
            TextView item = new TextView(this);
            // The label comes from the string resource ld_charge_type_ plus the type number, and
            // the tag keeps that number for onItemClick.
            item.setText(ResourceUtil.getResId(this, "string", "ld_charge_type_" + type));
            item.setTag(type);
            item.setPadding(0, 24, 0, 24);
            item.setCompoundDrawablePadding(24);
            // Taken before addView, so it equals this row's index in typeLayout.
            final int position = typeLayout.getChildCount();
            item.setOnClickListener(v -> onItemClick(position));
            typeLayout.addView(item);
        }
        // Selects the first shown method so chargeType is set before any pay click.
        onItemClick(0);
        ResourceUtil.findView(this, "pay_btn", root).setOnClickListener(
                v -> onPayClick(params.chargeType, params.chargeType == 7 ? 5 : params.chargeType));
        ResourceUtil.findView(this, "close_btn", root).setOnClickListener(v -> onBackPressed());
        if (!params.hideCoupon) {
            loadCoupons(ResourceUtil.findView(this, "coupon_layout", root));
        }
    }

    private void loadCoupons(final LinearLayout couponLayout) {
        // requestCoupons is a blocking HTTP call, so it runs on its own thread and the view is
        // added back on the UI thread.
        new Thread(() -> {
            List coupons = PayRequester.getInstance(this).requestCoupons(params);
            runOnUiThread(() -> {
                // No coupon view is added when the fetch gave null or nothing, or when the screen
                // is already finishing.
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
            ((TextView) typeLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResId(this,
                    "drawable", i == position ? "ld_charge_selected" : "ld_charge_select_default"), 0, 0, 0);
        }
        // Reading the tag keeps chargeType the real method even when rows were skipped.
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
        // The chosen coupon id goes to the server as the remark field; null removes it.
        params.remark = coupon == null ? null : coupon.couponId;
    }

    private void answer(int code, String billNo, String desc) {
        if (!answered) {
            answered = true;
            // params.amount, still in fen, is what the listener receives as amount.
            PayApiImpl.answer(code, billNo, params.amount, desc);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported before the screen closes; after an earlier result this call is
        // dropped.
        answer(2, null, "取消支付");
        super.onBackPressed();
    }

    @Override
    public void paySuccess() {
        // No bill number is known on this path, so null is reported.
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

    @Override
    public void payScanStart(String url, int requestType, int chargeType) {
        // Scan payments reuse the browser flow with no referer.
        showWebView(url, null);
    }

    /** 在浏览器里付款，回来由用户确认后向服务器查单。 */
    @Override
    public void showWebView(String url, String referer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (referer != null) {
            Bundle headers = new Bundle();
            headers.putString("Referer", referer);
            // Browser.EXTRA_HEADERS asks the browser to send these extra headers with the page
            // request.
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The dialog's answer decides the next step: not completed fails at once, while completed
        // queries the order on the server.
        new WechatPayDialog(this, completed -> {
            if (!completed) {
                payFail();
                return;
            }
            new Thread(() -> {
                // The query runs off the UI thread; a null Query or any state other than 1 counts
                // as failure, and state 1 succeeds with the server's transaction id.
                Query query = Query.readXmlDataQuery(PayRequester.getInstance(this).requestQuery(params));
                runOnUiThread(() -> {
                    if (query != null && query.state == 1) {
                        paySuccess(query.transactionID);
                    } else {
                        payFail();
                    }
                });
            }).start();
        });
    }
}
