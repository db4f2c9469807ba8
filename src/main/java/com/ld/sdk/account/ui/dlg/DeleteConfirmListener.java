/*
 * Callback for the delete-record confirmation, true when the user chose to delete.
 */
package com.ld.sdk.account.ui.dlg;

/**
 * 删除账号记录的确认结果：true 删除。
 */
public interface DeleteConfirmListener {
    void onConfirm(boolean isDelete);
}
