/*
 * Callback with one method that takes no arguments, run when an action happens.
 */
package com.ld.sdk.account.adapter;

public interface ActionCallback {
    void onAction();
}
