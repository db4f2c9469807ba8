/*
 * Receives the username after UserDeleteConfirmListener deletes that user.
 */
package com.ld.sdk.account.adapter;

public interface UserRemovedListener {
    void onUserDeleted(String username);
}
