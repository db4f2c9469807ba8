/*
 * Click listener that copies the current session's user name through ScreenFitUtils.copyUserName,
 * using the stored activity as context. When nobody is logged in, the click does nothing.
 */
package com.ld.sdk;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.charge.util.ScreenFitUtils;

/**
 * 点击复制当前账号用户名
 */
class CopyUserNameClickListener implements View.OnClickListener {
    final UserCenterPopupWindow window;
    final Activity activity;

    CopyUserNameClickListener(UserCenterPopupWindow popup, Activity act) {
        this.window = popup;
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The session is read at click time, so a login or logout after construction is reflected.
        Session session = AccountApiImpl.getInstance().getCurSession();
        if (session != null) {
            ScreenFitUtils.copyUserName(activity, session.userName);
        }
    }
}
