/*
 * One-shot layout listener for the page views of MsgViewPagerAdapter. After the first layout pass,
 * it raises the content layout's minimum height to 120dp if the layout measured shorter, then
 * removes itself.
 */
package com.ld.sdk.account.adapter;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class MinHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MsgViewPagerAdapter adapter;
    final PagerViewHolder viewHolder;

    MinHeightLayoutListener(MsgViewPagerAdapter adapter,
                            final PagerViewHolder holder) {
        this.adapter = adapter;
        viewHolder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // 内容高度不足 120dp 时设置最小高度
        int layoutHeight = viewHolder.contentLayout.getHeight();
        // Converts 120dp to pixels for the current screen, for example 240 at a density of 2.
        int minHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 120,
                adapter.mContext.getResources().getDisplayMetrics());
        if (layoutHeight < minHeight) {
            viewHolder.contentLayout.setMinimumHeight(minHeight);
        }
        // Removing the listener here makes the check run only once for each registration.
        viewHolder.contentLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}
