/*
 * Callback fired when a tab is clicked, receiving the tab's title text.
 */
package com.ld.sdk.account.ui.accountview.weight;

/**
 * 页签被点中：data 为页签的文字。
 */
public interface RBOnClickListener {
    void listener(String data);
}
