/*
 * Long-press handler for a page of MsgViewPagerAdapter. It copies the page's title text to the
 * system clipboard as plain text and shows a copied-to-clipboard toast, using the adapter's
 * mContext.
 */
package com.ld.sdk.account.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.LdToastUtil;

class PagerCopyClickListener implements View.OnLongClickListener {

    final PagerViewHolder holder;
    final MsgViewPagerAdapter adapter;

    PagerCopyClickListener(MsgViewPagerAdapter adapter, PagerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, holder.title.getText().toString());
        clipboard.setPrimaryClip(clip);

        LdToastUtil.toastMessage(
                adapter.mContext, "已复制到剪贴板");
        // Returning true consumes the long press, so no other long-click handling runs.
        return true;
    }
}
