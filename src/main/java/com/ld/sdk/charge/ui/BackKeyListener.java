package com.ld.sdk.charge.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
implements DialogInterface.OnKeyListener {
    final AlertUtils dialog;

    BackKeyListener(AlertUtils alertUtils) {
        this.dialog = alertUtils;
    }

    // Consumes the back key so it cannot close the dialog
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
