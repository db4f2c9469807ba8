/*
 * Drawing values of a switch; copyFrom copies all four fields, so a new field must be added there
 * too.
 */
package com.ld.sdk.charge.ui;

class SwitchViewState {
    float progress;
    int color;
    int offset;
    float radius;

    SwitchViewState() {
    }

    final void copyFrom(SwitchViewState switchViewState) {
        this.progress = switchViewState.progress;
        this.color = switchViewState.color;
        this.offset = switchViewState.offset;
        this.radius = switchViewState.radius;
    }
}
