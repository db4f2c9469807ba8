/*
 * Holds the shared state and steps behind LdSdkManger. login makes sure the account module is
 * initialized, then dologin installs a LoginResultListener and either reuses the current session
 * or opens the login page. After login, onLoginFinished queues notices and shows them one at a
 * time, and can check for coupons with a retry counter. Play-time limits schedule playTimeRunnable
 * on LoginManager's handler. forceExit is the final path: it logs out, releases the SDK, finishes
 * the Activity and kills the process.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.dlg.ConfirmDialog;
import com.ld.sdk.account.ui.dlg.StatusCallback;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * LdSdkManger 的流程：登录（登录页 -> 实名 -> 未成年防沉迷 -> 悬浮球 -> 回调游戏），登录后的优惠券提示和公告，
 * 推送消息与在线状态，以及游戏时间用完或被下线时的强制退出。
 */
class SdkController {
    /**
     * The latest Activity set by init, login or onLoginFinished; dialogs use it only while
     * isActivityAlive holds.
     */
    Activity activity;
    /** init 的参数；登录时若还没初始化成功，先用它再初始化。 */
    InitInfo initInfo;
    /**
     * Reset to 0 before each coupon check started from onLoginFinished.
     */
    int couponRetryCount;
    final StatusCallback dialogStatusCallback = new DialogStatusHandler(this);
    /**
     * Must stay a single instance, because stopAntiAddiction removes it from the handler by
     * identity.
     */
    final Runnable playTimeRunnable = new DisableRunnable(this);
    final PushMsgEventListener pushMsgEventListener = new PushMsgListener(this);
    final OnlineEventListener onlineEventListener = new OnlineStatusListener(this);
    /** 登录后依次弹出的公告。 */
    private final List<AccountMsgInfo> notices = new ArrayList<>();
    /**
     * True while a notice dialog is open, so notices appear one after another instead of stacking.
     */
    private boolean noticeShowing;

    boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    /** 已初始化时直接登录，否则先初始化（等待框）再登录；已登录时先试着用当前会话登录。 */
    void login(Activity activity, LoginCallBack callBack) {
        this.activity = activity;
        LoginManager.getInstance().setActivity(activity);
        // Read before any init, so the auto-login choice reflects the session state at the time of
        // the call.
        boolean autoLogin = AccountApiImpl.getInstance().isLogin();
        if (AccountApiImpl.getInstance().isInit()) {
            dologin(activity, autoLogin, callBack);
        } else {
            // A progress dialog that cannot be cancelled; LoginInitCallback receives it along with
            // the login arguments and continues from there after init.
            Dialog dialog = LdDialogHelper.showProgress(activity, "正在初始化...", false);
            // Falls back to an empty InitInfo when LdSdkManger.init was never called.
            AccountApiImpl.getInstance().init(activity, initInfo == null ? new InitInfo() : initInfo,
                    new LoginInitCallback(this, dialog, activity, autoLogin, callBack));
        }
    }

    /** 登录结果交给 LoginResultListener；当前会话仍有效时直接用它，否则打开登录页。 */
    void dologin(Activity activity, boolean autoLogin, LoginCallBack callBack) {
        LoginManager manager = LoginManager.getInstance();
        // Installed before either branch, so auto-login and the login page report to the same
        // listener.
        manager.setMainLoginListener(new LoginResultListener(this, callBack, activity));
        Session session = AccountApiImpl.getInstance().getCurSession();
        // All three must hold: an auto-login request, a current session, and autoLogin returning
        // true. Otherwise the login page opens.
        if (autoLogin && session != null && AccountApiImpl.getInstance().autoLogin(session)) {
            // The session is read again after autoLogin, so the listener gets whichever session is
            // current after that call.
            manager.dispatchLoginResult(ResultCode.Result_Success, "登录成功", AccountApiImpl.getInstance().getCurSession());
        } else {
            manager.openLoginPage();
        }
    }

    /**
     * 登录后的实名检查：已实名或初始化的 realAuth 为 0 时直接回调，否则请用户实名（realAuth 为 2 时强制）。
     */
    void maybeVerifyIdCard(Activity activity, VerifyIdCardListener listener) {
        Session session = AccountApiImpl.getInstance().getCurSession();
        int realAuth = AccountApiImpl.getInstance().getRealAuth();
        // Calls back at once when there is no session, a card id is already set, or realAuth is 0.
        // For example, a verified session reports (1, birthday, isAdult), and no session reports
        // (0, null, false).
        if (session == null || !TextUtils.isEmpty(session.cardId) || realAuth == 0) {
            boolean verified = session != null && !TextUtils.isEmpty(session.cardId);
            listener.callback(verified ? 1 : 0, verified ? session.birthday : null, verified && session.isAdult);
        } else {
            // realAuth 2 makes the dialog impossible to cancel; any other non-zero value lets the
            // user dismiss it.
            showVerifyIdCard(activity, realAuth == 2, listener);
        }
    }

    /**
     * 实名认证页（弹窗）：认证成功回调 1 和生日、是否成年；未认证就关闭时回调 0，强制认证时回调 4。
     */
    void showVerifyIdCard(Activity activity, final boolean isForce, final VerifyIdCardListener listener) {
        final Dialog dialog = new Dialog(activity);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        VerifyIdCardView view = new VerifyIdCardView(activity, close);
        view.setBackListener(close);
        dialog.setContentView(view);
        // A forced dialog ignores back presses and outside touches, but the close listener given
        // to the view still dismisses it.
        dialog.setCancelable(!isForce);
        // The result comes from the session at dismiss time, not from the view, so every way of
        // closing reports the same: 1 if verified, else 4 if forced, else 0.
        dialog.setOnDismissListener(d -> {
            Session session = AccountApiImpl.getInstance().getCurSession();
            boolean verified = session != null && !TextUtils.isEmpty(session.cardId);
            listener.callback(verified ? 1 : isForce ? 4 : 0, verified ? session.birthday : null, verified && session.isAdult);
        });
        dialog.show();
    }

    /** 未成年防沉迷：按剩余可玩时间定时强制退出。 */
    void startAntiAddiction() {
        // Removes any pending runnable first, so a restart does not leave an older one scheduled.
        stopAntiAddiction();
        AccountApiImpl.getInstance().getPlayTime(new PlayTimeCallback(this));
    }

    void stopAntiAddiction() {
        LoginManager.getInstance().getHandler().removeCallbacks(playTimeRunnable);
    }

    void showFloatWindow(Activity activity, boolean show) {
        if (show) {
            FlyingBall.getInstance().show(activity);
        } else {
            FlyingBall.getInstance().hide();
        }
    }

    /** 登录完成：欢迎提示，取公告依次弹出，并检查有没有新的优惠券。 */
    void onLoginFinished(Activity activity, String userName) {
        this.activity = activity;
        LdToastUtil.toastMessage(activity, "欢迎回来，" + userName);
        // Clearing first drops notices left from an earlier login before the new list arrives.
        notices.clear();
        AccountApiImpl.getInstance().getNotifyMsg(list -> {
            if (list != null) {
                notices.addAll(list);
            }
            // Runs even when list is null; showNextDialog then returns on an empty queue.
            showNextDialog();
        });
        if (AccountApiImpl.getInstance().isShowCoupon()) {
            couponRetryCount = 0;
            requestCoupons();
        }
    }

    /** 查新的优惠券；应答到时已退出登录的不再处理。 */
    void requestCoupons() {
        // The checker is built now but runs only if the user is still logged in when the reply
        // arrives.
        final CouponCheckCallback check = new CouponCheckCallback(this);
        AccountApiImpl.getInstance().getNotifyCoupon(result -> {
            if (AccountApiImpl.getInstance().isLogin()) {
                check.callback(result);
            }
        });
    }

    /** 弹出下一条公告；用户中心开着时等它关闭后再弹。 */
    void showNextDialog() {
        // Returns early when the Activity is gone, a notice is already open, or no notices remain.
        if (!isActivityAlive() || noticeShowing || notices.isEmpty()) {
            return;
        }
        if (!LoginManager.getInstance().isUserCenterClosed()) {
            // While the user center is open, the dialog state is reported as false and the notice
            // stays queued.
            dialogStatusCallback.status(false);
            return;
        }
        noticeShowing = true;
        // remove(0) takes notices in the order they arrived. When the dialog's callback fires, it
        // clears the flag and moves on to the next notice.
        new ConfirmDialog(activity).show(false, "公告", notices.remove(0).msgContent, (isClick, code, msg, redeemCode) -> {
            noticeShowing = false;
            showNextDialog();
        });
    }

    /** 强制退出：告知原因（被下线，或游戏时间用完），确定后退出账号并结束游戏。 */
    void forceExit(boolean offline) {
        // Stops the timer even when the Activity is already gone.
        stopAntiAddiction();
        if (!isActivityAlive()) {
            return;
        }
        String msg = offline ? "您的账号已下线（可能已在其他设备登录），请重新进入游戏。" : "您今日的游戏时间已用完，请注意休息。";
        new ConfirmDialog(activity).show(false, "提示", msg, (isClick, code, m, redeemCode) -> {
            // Copies the Activity into a local before logout and release run, and finishes that
            // same Activity.
            Activity current = activity;
            new LogoutRunnable(this).run();
            LdSdkManger.getInstance().DoRelease(current);
            current.finish();
            // Killing the process after finish makes the exit final.
            Process.killProcess(Process.myPid());
        });
    }
}
