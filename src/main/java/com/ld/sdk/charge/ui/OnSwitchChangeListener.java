/*
 * Receives a switch button together with a checked state.
 */
package com.ld.sdk.charge.ui;

public interface OnSwitchChangeListener {
    public void onSwitchChanged(SwitchButton button, boolean checked);
}
