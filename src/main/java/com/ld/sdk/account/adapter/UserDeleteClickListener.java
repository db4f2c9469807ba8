/*
 * Delete-button handler for one UserListAdapter row. It reads that row's username, opens a
 * UserDeleteDialog and hands the answer to UserDeleteConfirmListener.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.ui.dlg.UserDeleteDialog;

class UserDeleteClickListener implements View.OnClickListener {

    final int position;
    final UserListAdapter adapter;

    UserDeleteClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens if the list is null or empty. The position used is the one captured when
        // the row was bound.
        if (adapter.userList != null && !adapter.userList.isEmpty()) {
            String username = adapter.userList.get(position).username;
            UserDeleteDialog dialog = new UserDeleteDialog(this.adapter.context);
            dialog.showConfirm(username,
                    new UserDeleteConfirmListener(this, username));
        }
    }
}
