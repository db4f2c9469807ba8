/*
 * Modal dialog asking the user whether a payment is finished. Its style, layout and widgets are
 * found by resource name, and the constructor builds and shows it at once. It closes only through
 * its two buttons, whose listeners report true or false to the result callback and dismiss it.
 */
package com.ld.sdk.charge.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class WechatPayDialog
extends Dialog {
    OnPayResultListener callback;

    public WechatPayDialog(Context context, OnPayResultListener onPayResultListener) {
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
        this.callback = onPayResultListener;
        this.setupViews(context);
    }

    public void setupViews(Context context) {
        this.setContentView(context.getResources().getIdentifier("ld_wechat_h5_dialog_layout", "layout", context.getPackageName()));
        Button button = this.findViewById(context.getResources().getIdentifier("complete_pay_btn", "", this.getContext().getPackageName()));
        TextView textView = this.findViewById(context.getResources().getIdentifier("desc_content", "", this.getContext().getPackageName()));
        textView.setText("\u82e5\u5df2\u5b8c\u6210\u652f\u4ed8\uff0c\u53ef\u4ee5\u70b9\u51fb\u4e0b\u65b9\u3010\u5df2\u5b8c\u6210\u652f\u4ed8\u3011\u5237\u65b0\u8ba2\u5355\u3002\n\n\u82e5\u672a\u5b8c\u6210\u652f\u4ed8\uff0c\u53ef\u4ee5\u70b9\u51fb\u3010\u53d6\u6d88\u652f\u4ed8\u3011\u5173\u95ed\u672c\u6b21\u5145\u503c\u3002");
        // Taps outside and the back key are both refused, so the two buttons are the user's only
        // way to close it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        button.setOnClickListener(new WechatPayConfirmListener(this));
        this.findViewById(context.getResources().getIdentifier("cancel_pay_btn", "", this.getContext().getPackageName())).setOnClickListener(new WechatPayCancelListener(this));
        // Showing from here means that creating the dialog is enough to display it; callers need
        // no show call of their own.
        this.show();
    }
}
