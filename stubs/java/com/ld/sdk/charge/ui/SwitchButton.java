package com.ld.sdk.charge.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the relocated open-source switch button (a small replacement, not its code): an on/off switch.
 * A tap animates to the other state (animateState 5); SwitchButtonAnimatorListener flips isChecked when the
 * animation ends and broadcastEvent tells the OnSwitchChangeListener.
 */
public class SwitchButton extends View {
    int animateState;
    final SwitchViewState viewState = new SwitchViewState();
    float viewRadius;
    boolean isChecked;
    private OnSwitchChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (animateState != 0) {
            return;
        }
        animateState = 5;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(a -> {
            viewState.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new SwitchButtonAnimatorListener(this));
        animator.start();
    }

    void broadcastEvent() {
        if (listener != null) {
            listener.onSwitchChanged(this, isChecked);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewRadius = h / 2f;
        viewState.radius = viewRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float on = animateState == 5 ? (isChecked ? 1 - viewState.progress : viewState.progress) : (isChecked ? 1 : 0);
        paint.setColor(on > 0.5f ? Color.rgb(76, 175, 80) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), viewRadius, viewRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewRadius + on * (getWidth() - 2 * viewRadius), viewRadius, viewRadius * 0.8f, paint);
    }
}
