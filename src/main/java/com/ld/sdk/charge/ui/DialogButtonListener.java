/*
 * Closes the AlertUtils dialog when a button is tapped, then runs the confirm action if one was
 * given; a null action only closes the dialog.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

class DialogButtonListener
implements View.OnClickListener {
    final AlertUtils dialog;
    final OnConfirmListener onConfirmListener;

    DialogButtonListener(AlertUtils alertUtils, OnConfirmListener onConfirmListener) {
        this.dialog = alertUtils;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.onConfirmListener != null) {
            this.onConfirmListener.onConfirm();
        }
    }
}
