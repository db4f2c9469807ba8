package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * 用户中心弹窗。这里只是悬浮球和 LoginManager 用到的最小形式（打开、切换页面、关闭）；
 * 它的页面由用户中心的 issue 写。
 */
public class UserCenterPopupWindow extends Dialog {
    final Activity mActivity;
    int page;

    UserCenterPopupWindow(Activity activity, boolean isShowFlyingBall, int page) {
        super(activity);
        this.mActivity = activity;
        setTitle("用户中心");
        intentPage(page);
        show();
    }

    /** 切换到编号为 page 的页面。 */
    void intentPage(int page) {
        this.page = page;
    }
}
