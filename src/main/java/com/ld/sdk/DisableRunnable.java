/*
 * Runnable that calls the controller's forceExit with false when it runs.
 */
package com.ld.sdk;

class DisableRunnable implements Runnable {
    final SdkController controller;

    DisableRunnable(SdkController ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void run() {
        controller.forceExit(false);
    }
}
