/*
 * Marks the owning PayThread as cancelled when its loading dialog is cancelled, so
 * PayResultHandler ignores later replies.
 */
package com.ld.sdk.charge.payment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final PayThread owner;

    CancelListener(PayThread owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.cancelled = true;
    }
}
