/*
 * Receives whether the user reported the payment completed or cancelled.
 */
package com.ld.sdk.charge.ui;

public interface OnPayResultListener {
    public void onResult(boolean completed);
}
