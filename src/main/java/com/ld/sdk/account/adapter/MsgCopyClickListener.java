/*
 * Long-press handler for a message row. It copies the text currently shown in the holder's msgText
 * to the system clipboard as plain text and shows a copied-to-clipboard toast.
 */
package com.ld.sdk.account.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.LdToastUtil;

class MsgCopyClickListener implements View.OnLongClickListener {

    final AccountMsgAdapter adapter;
    final MsgViewHolder holder;

    MsgCopyClickListener(AccountMsgAdapter adapter, MsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, holder.msgText.getText().toString());
        clipboard.setPrimaryClip(clip);

        LdToastUtil.toastMessage(
                adapter.context, "已复制到剪贴板");
        // Returning true consumes the long press, so no other long-click handling runs.
        return true;
    }
}
