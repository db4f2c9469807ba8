/*
 * Lets the user claim a gift pack that needs a phone. It shows the current session's bound phone
 * masked and, on confirm, asks AccountApiImpl to receive the gift, passing that result on to the
 * caller's callback.
 */
package com.ld.sdk.account.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.Session;

/**
 * 需要手机的礼包：以当前账号绑定的手机领取，结果（200 成功并带礼包码）交给回调；取消时 isClick 为 false。
 */
public class VerifyPhoneDialog extends AlertDialog {

    public VerifyPhoneDialog(Activity activity) {
        super(activity);
    }

    public void show(final PackageResultInfo.DataBean.ReceivedlistBean dataBean, final GiftConfirmCallback callback) {
        Session session = AccountApiImpl.getInstance().getCurSession();
        // Masks characters 3 to 6 of the number, so 13812345678 becomes 138****5678; a missing
        // session, a null number or one shorter than 7 characters shows nothing.
        String phone = session == null || session.mobile == null || session.mobile.length() < 7 ? ""
                : new StringBuilder(session.mobile).replace(3, 7, "****").toString();
        setTitle("领取礼包");
        setMessage("使用绑定的手机 " + phone + " 领取「" + dataBean.packageName + "」");
        // Ids are turned into strings by concatenation, and isClick is passed as true whatever
        // code the receive call returns.
        setButton(BUTTON_POSITIVE, "领取", (dialog, which) -> AccountApiImpl.getInstance().receiveGift(dataBean.id + "",
                dataBean.gameid + "", "", (code, msg, giftCode) -> callback.callback(true, code, msg, giftCode)));
        // Cancel reports isClick false with code 0, an empty message and no gift code.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> callback.callback(false, 0, "", null));
        show();
    }
}
