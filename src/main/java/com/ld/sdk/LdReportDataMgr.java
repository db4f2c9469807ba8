/*
 * Eager singleton whose ad-serving and hide-balance checks both return false every time; onLogin
 * only records a local login event through CacheManager.
 */
package com.ld.sdk;

import com.ld.sdk.cache.CacheManager;

/**
 * 投放上报的管理类。这里没有接入投放 / 上报 SDK：不是投放包，雷币照常显示，
 * 登录只记在本地记录里。
 */
public class LdReportDataMgr {
    private static final LdReportDataMgr INSTANCE = new LdReportDataMgr();

    public static LdReportDataMgr getInstance() {
        return INSTANCE;
    }

    /** 是否为投放渠道的包（登录时上报给账号服务器）。 */
    public boolean isAdServing() {
        return false;
    }

    /** 投放渠道要求时隐藏雷币（充值记录页）。 */
    public boolean isHideLdbit() {
        return false;
    }

    public void onLogin() {
        // The Activity comes from LoginManager, which LdSdkManger.init and SdkController.login
        // set.
        CacheManager.getInstance().recordEvent(LoginManager.getInstance().getActivity(), "登录");
    }
}
