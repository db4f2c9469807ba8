/*
 * Callback that DialogButtonListener runs after closing its dialog.
 */
package com.ld.sdk.charge.ui;

public interface OnConfirmListener {
    public void onConfirm();
}
