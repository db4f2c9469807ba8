package com.ld.sdk.charge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the relocated open-source switch button (a small replacement, not its code): the state that
 * SwitchButtonAnimatorListener sets when a toggle animation ends, and broadcastEvent, which tells the
 * OnSwitchChangeListener. Nothing in the app shows one.
 */
public class SwitchButton extends View {
    int animateState;
    final SwitchViewState viewState = new SwitchViewState();
    float viewRadius;
    boolean isChecked;
    private OnSwitchChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    void broadcastEvent() {
        if (listener != null) {
            listener.onSwitchChanged(this, isChecked);
        }
    }
}
