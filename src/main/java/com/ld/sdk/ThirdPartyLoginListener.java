/*
 * Forwards third-party login results. Codes 2 and 3 go to the main listener as 2 when one exists.
 * Otherwise, for wx and qq logins, the cache entry is updated to null on success or the ID-card
 * toast code, or to the message on failure. The result then goes to the secondary listener, if one
 * is set.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.cache.CacheManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * 第三方登录结果监听器
 * 接收第三方登录结果，微信/QQ登录时缓存结果，
 * 并分发给主登录监听器或次级监听器
 */
class ThirdPartyLoginListener implements LoginListener {
    final LoginManager manager;
    final String loginType;
    final int cacheKey;

    ThirdPartyLoginListener(LoginManager mgr, String type, int key) {
        this.manager = mgr;
        this.loginType = type;
        this.cacheKey = key;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        // 结果码为 2 或 3 且存在主监听器时，以 2 转发给主监听器
        if ((code == 2 || code == 3) && manager.mainLoginListener != null) {
            // When no main listener exists, codes 2 and 3 fall through to the cache and
            // secondary-listener handling unchanged.
            manager.mainLoginListener.callback(2, msg, session);
            return;
        }

        if (!loginType.equals("auto_login") && (loginType.equals("wx") || loginType.equals("qq"))) {
            CacheManager.getInstance().update(manager.activity, cacheKey, code == ResultCode.Result_Success || code == ResultCode.Result_Error_Login_Toast_CardId ? null : msg);
        }
        if (manager.secondaryLoginListener != null) {
            manager.secondaryLoginListener.callback(code, msg, session);
        }
    }
}
