/*
 * Shows a small dialog with a message and an OK button that does not close on an outside touch;
 * button and key handling go to DialogButtonListener and BackKeyListener. showAlert wires the
 * confirm action to payFail when the activity is a ChargePayCallback, and to nothing otherwise.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.payment.ChargePayCallback;

/**
 * 充值的提示框：一条说明和“确定”，返回键关不掉它。在充值界面（ChargePayCallback）上，确定即本次支付失败。
 */
public class AlertUtils extends Dialog {

    public AlertUtils(Activity activity, String msg, OnConfirmListener onConfirmListener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        TextView message = new TextView(activity);
        message.setText(msg);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new DialogButtonListener(this, onConfirmListener));
        layout.addView(message);
        layout.addView(ok);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));
    }

    public static void showAlert(Activity activity, String msg) {
        final ChargePayCallback callback = activity instanceof ChargePayCallback ? (ChargePayCallback) activity : null;
        // A method reference serves as the OnConfirmListener, and activities that are not a
        // ChargePayCallback pass null instead.
        new AlertUtils(activity, msg, callback == null ? null : callback::payFail).show();
    }
}
