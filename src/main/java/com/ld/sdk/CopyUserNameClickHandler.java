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
 * 用户中心中的复制用户名按钮点击事件
 */
class CopyUserNameClickHandler implements View.OnClickListener {
    final UserCenterPopupWindow window;
    final Activity activity;

    CopyUserNameClickHandler(UserCenterPopupWindow popup, Activity activity) {
        this.window = popup;
        this.activity = activity;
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
