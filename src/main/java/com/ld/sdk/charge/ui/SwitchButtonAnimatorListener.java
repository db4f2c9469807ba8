/*
 * Advances a SwitchButton's animation state when an animation ends; the other three events do
 * nothing. State 1 moves to 2 with the offset reset and the radius set to the view radius, and
 * state 3 returns to 0. State 4 returns to 0 and broadcasts, while state 5 first flips isChecked
 * and then does the same as 4. Any other state is left alone, and each handled state redraws the
 * view.
 */
package com.ld.sdk.charge.ui;

import android.animation.Animator;

class SwitchButtonAnimatorListener
implements Animator.AnimatorListener {
    final SwitchButton switchButton;

    SwitchButtonAnimatorListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int state = this.switchButton.animateState;
        if (state != 1) {
            if (state != 3) {
                if (state != 4) {
                    if (state != 5) {
                        return;
                    }
                    this.switchButton.isChecked = !this.switchButton.isChecked;
                }
                this.switchButton.animateState = 0;
                this.switchButton.postInvalidate();
                this.switchButton.broadcastEvent();
                return;
            }
            this.switchButton.animateState = 0;
        } else {
            this.switchButton.animateState = 2;
            this.switchButton.viewState.offset = 0;
            this.switchButton.viewState.radius = this.switchButton.viewRadius;
        }
        this.switchButton.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
