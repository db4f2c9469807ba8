/*
 * Callback that PayDialog runs when its confirm button is pressed.
 */
package com.lib.jsmaster.utils;

public interface PayDialogCallBack {
    void onSure();
}
