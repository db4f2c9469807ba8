/*
 * Acts on the delete dialog's answer. When deletion is confirmed, it removes the user through
 * AccountFileSystem, tells the removed-user listener, then drops the row at the captured position
 * and redraws the list.
 */
package com.ld.sdk.account.adapter;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.ui.dlg.DeleteConfirmListener;

class UserDeleteConfirmListener implements DeleteConfirmListener {

    final UserDeleteClickListener clickListener;
    final String username;

    UserDeleteConfirmListener(UserDeleteClickListener clickListener, String username) {
        this.clickListener = clickListener;
        this.username = username;
    }

    @Override
    public void onConfirm(boolean isDelete) {
        // A false answer leaves both the stored user and the list untouched.
        if (isDelete) {
            AccountFileSystem.getInstance().deleteUser(
                    clickListener.adapter.context, username);
            if (clickListener.adapter.removedListener != null)
                clickListener.adapter.removedListener.onUserDeleted(username);
            // Removal goes by index, so it relies on the list not having shifted since this row
            // was bound.
            clickListener.adapter.userList.remove(clickListener.position);
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
