/*
 * Callback with one method for each exit-dialog outcome: no dialog, exit confirmed, or exit
 * cancelled.
 */
package com.mk.game.union.sdk.listener;

public interface ExitCallBackListener {

    void onNotExitDialog();

    void onExitDialogSuccess();

    void onExitDialogCancel();
}
