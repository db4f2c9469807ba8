/*
 * Builds a non-cancelable alert dialog that lists, in scrolling black-on-white text, the
 * configured app id and the pay parameters last saved under "doPayBySDK", followed by notes on the
 * amount and product name fields. Pressing its only button calls PayDialogCallBack.onSure, and
 * withOnDismissListener sets a dismiss listener and returns the dialog so it can be chained after
 * createPayDialog.
 */
package com.lib.jsmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midevio.master.utils.ConfigUtil;

/**
 * 控制台弹窗
 */
public class PayDialog extends AlertDialog {
    /**
     * Private, so dialogs are built only through createPayDialog.
     */
    private PayDialog(Context context, PayDialogCallBack payDialogCallBack) {
        super(context);
        this.context = context;
        white = context.getResources().getColor(android.R.color.white);
        TextView textView = new TextView(context);
        scrollView = new ScrollView(context);
        // The text sits inside a ScrollView so the long listing can scroll within the dialog.
        scrollView.addView(textView);
        setView(scrollView);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(30, 20, 0, 10);
        textView.setTextSize(11);
        StringBuilder sb = new StringBuilder();
        // Reads whatever savePayData last stored under "doPayBySDK"; strings never saved print as
        // null and ints as -1.
        MasterCpPayData data = SavePayDataUtil.getPayData(context, "doPayBySDK");
        sb.append("APPGAME_APPID: " + ConfigUtil.getAppgameAppId(context)).append("\n");
        sb.append("接口: " + data.getMethod()).append("\n");
        // getCount is the call count passed to savePayData, while the "count" line below shows the
        // product quantity from getProductCount.
        sb.append("调用次数: " + data.getCount() + "次").append("\n");
        sb.append("zoneName: " + data.getZoneName()).append("\n");
        sb.append("amount: " + data.getAmount()).append("\n");
        sb.append("productNameNoCount: " + data.getProductNameNoCount()).append("\n");
        sb.append("count: " + data.getProductCount()).append("\n");
        sb.append("appName: " + data.getAppName()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("balance:" + data.getBalance()).append("\n");
        sb.append("developerUrl: " + data.getDeveloperUrl()).append("\n");
        sb.append("productId: " + data.getProductId()).append("\n");
        sb.append("productName: " + data.getProductName()).append("\n");
        sb.append("roleName: " + data.getRoleName()).append("\n");
        sb.append("userName: " + data.getUserName()).append("\n");
        sb.append("vipLevel: " + data.getVipLevel()).append("\n");
        sb.append("terminalId: " + data.getTerminalId()).append("\n");
        sb.append("zoneId: " + data.getZoneId()).append("\n");
        sb.append("ratio: " + data.getRatio()).append("\n");
        sb.append("gameLevel: " + data.getGameLevel()).append("\n");
        sb.append("extra: " + data.getExtraData()).append("\n");
        sb.append("-----------------------------------------------------------").append("\n");
        sb.append("支付传参注意：amount最低一元,productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：60钻石")
                .append("\n").append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n" +
                "如：productName=60钻石\n即：productNameNoCount=钻石\ncount=60");
        textView.setText(sb);
        // The back key and outside taps don't close the dialog, so it stays open until the button
        // is pressed.
        setCancelable(false);
        setButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Called without a null check, so the factory must get a non-null callback; the
                // button click also dismisses the dialog, firing any listener set through
                // withOnDismissListener.
                payDialogCallBack.onSure();
            }
        });
    }

    private int white;
    private Context context;
    private LinearLayout.LayoutParams llParams;
    private ScrollView scrollView;

    public static PayDialog createPayDialog(Context context, PayDialogCallBack payDialogCallBack) {
        return new PayDialog(context, payDialogCallBack);
    }

    public PayDialog withOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }
}
