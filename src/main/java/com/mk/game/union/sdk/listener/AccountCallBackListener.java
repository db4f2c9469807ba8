/*
 * Callback for account results delivered as AccountEventResultInfo; the constants assign 1000 to
 * 1002 to login outcomes and 1006 to logout.
 */
package com.mk.game.union.sdk.listener;

import com.mk.game.union.sdk.bean.info.AccountEventResultInfo;

public interface AccountCallBackListener {

    int LOGIN_SUCCESS = 1000;
    int LOGIN_FAILURE = 1001;
    int LOGIN_CANCEL = 1002;

    int LOGOUT_SUCCESS = 1006;

    void onAccountEventCallBack(AccountEventResultInfo data);
}
