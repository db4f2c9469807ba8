/*
 * Shows a dialog explaining the platform coin as soon as it is constructed; its single button
 * dismisses it.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 雷币说明，创建即显示。
 */
public class LdBitDescDialog extends AlertDialog {

    public LdBitDescDialog(Activity activity) {
        super(activity);
        setTitle("雷币说明");
        setMessage("雷币可用于支付游戏内的充值，余额和明细可在钱包中查看。");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
        show();
    }
}
