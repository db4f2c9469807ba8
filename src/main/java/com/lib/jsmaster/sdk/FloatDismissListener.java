/*
 * When a dialog closes, shows the floating view again, using the context held by the
 * ShowDialogClickListener that created this listener.
 */
package com.lib.jsmaster.sdk;

import android.content.DialogInterface;

import com.lib.jsmaster.utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogClickListener clickListener;

    FloatDismissListener(ShowDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reaches the context through the owning click listener.
        FloatView.getInstance(clickListener.context).showFloat();
    }
}
