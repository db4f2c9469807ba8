/*
 * Public entry point that turns the game's Ld* data classes into the account and charge modules'
 * own info objects and forwards each call. It holds one SdkController, which keeps the Activity
 * and the InitInfo from init for later login, verification and charge calls. init is meant to run
 * first, but login and showChargeView fall back to an empty InitInfo. For init and enterGame,
 * Result_Success is mapped to 0 and other codes pass through unchanged.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.brinonex.TcpManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.ConfirmDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;

/**
 * com.ld.sdk 对游戏（渠道）的接口：授权、初始化、登录、实名、充值、角色上报、退出、悬浮球。
 * 回调码 0 为成功（内部的成功码 1000 报为 0）。
 */
public class LdSdkManger {
    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    private static LdSdkManger instance;
    /**
     * Shared state for every flow; verifyIdCard and the charge screen rely on the Activity and
     * InitInfo it holds.
     */
    final SdkController controller = new SdkController();

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    /** 用户协议与隐私政策的授权：已同意过时直接回调 true，否则弹窗询问并记下回答。url 为协议地址（可为 null）。 */
    public void checkUserEmpower(final Activity activity, String url, final UserEmpowerCallback callback) {
        final LoginManager manager = LoginManager.getInstance();
        // Only a true result skips the dialog; otherwise the dialog is shown on every call.
        if (manager.readUserServiceAgreement(activity)) {
            callback.callback(true);
            return;
        }
        // The dialog cannot be cancelled, so the callback fires only from one of the two buttons,
        // and each button saves its answer before calling back.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用！请您在使用前仔细阅读并充分理解《用户协议》和《隐私政策》，同意后开始使用我们的服务。"
                        + (TextUtils.isEmpty(url) ? "" : "\n" + url))
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    manager.saveUserServiceAgreement(activity, true);
                    callback.callback(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    manager.saveUserServiceAgreement(activity, false);
                    callback.callback(false);
                })
                .show();
    }

    public void init(Activity activity, LdInfo info, final InitCallBack callBack) {
        // The Activity and InitInfo are stored on the controller before the async init starts, so
        // a later login can run init again with the same parameters.
        controller.activity = activity;
        LoginManager.getInstance().setActivity(activity);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = info.gameId;
        initInfo.channel = info.channel;
        initInfo.sunChannel = info.sunChannel;
        initInfo.appSecret = info.appSecret;
        controller.initInfo = initInfo;
        // Result_Success reaches the game as (0, msg); any other code is passed through unchanged.
        AccountApiImpl.getInstance().init(activity, initInfo,
                (code, msg) -> callBack.callback(code == ResultCode.Result_Success ? 0 : code, msg));
    }

    /** 登录：0 成功，1 失败，2 退出登录界面，3 注销游戏账号。 */
    public void showLoginView(Activity activity, LoginCallBack callBack) {
        controller.login(activity, callBack);
    }

    /** 当前用户（未登录时各项为空）。 */
    public LdUserInfo getUserInfo() {
        LdUserInfo userInfo = new LdUserInfo();
        Session session = AccountApiImpl.getInstance().getCurSession();
        if (session != null) {
            // uid is the session id, and authentication is judged only by a non-empty cardId.
            userInfo.uid = session.sessionId;
            userInfo.isAuthenticated = !TextUtils.isEmpty(session.cardId);
            userInfo.realName = session.realName;
            userInfo.birthday = session.birthday;
        }
        return userInfo;
    }

    /** 实名认证：1 已认证（带生日和是否成年）；isForce 时不认证回调 4，否则 0。 */
    public void verifyIdCard(boolean isForce, VerifyIdCardListener listener) {
        // Uses the Activity stored by the latest init or login rather than one supplied by the
        // caller.
        controller.showVerifyIdCard(controller.activity, isForce, listener);
    }

    /** 充值：交给 com.ld.sdk.charge 的充值界面（PayApiImpl.showPay），billno 为支付单号。 */
    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callBack) {
        Session session = AccountApiImpl.getInstance().getCurSession();
        // Falls back to an empty InitInfo when init was never called, so the game and channel
        // fields keep InitInfo's defaults.
        InitInfo initInfo = controller.initInfo == null ? new InitInfo() : controller.initInfo;
        ChargeInfo info = new ChargeInfo();
        info.gameId = initInfo.gameId;
        info.channel = initInfo.channel;
        info.sunChannel = initInfo.sunChannel;
        info.appSecret = initInfo.appSecret;
        info.orderId = payInfo.orderId;
        info.amount = payInfo.amount;
        info.productId = payInfo.productId;
        info.productName = payInfo.productName;
        info.productDesc = payInfo.productDesc;
        info.roleId = payInfo.roleId;
        info.roleName = payInfo.roleName;
        info.serverId = payInfo.serverId;
        info.serverName = payInfo.serverName;
        // Without a session, uid and username are null, and the charge screen still opens.
        info.uid = session == null ? null : session.sessionId;
        info.username = session == null ? null : session.userName;
        // The code is passed through unmapped, unlike in init and enterGame. The game gets the
        // session uid and the time in Unix seconds when the result arrives; for example 12345678
        // ms gives "12345". The phone and amount reported by the charge screen are dropped.
        new PayApiImpl().showPay(activity, info, (code, billNo, phone, amount, desc) ->
                callBack.callback(code, info.uid, billNo, String.valueOf(System.currentTimeMillis() / 1000), desc));
    }

    /** 角色上报（进入游戏 / 创建角色）。 */
    public void enterGame(Activity activity, LdGameInfo info, final EntryCallback callback) {
        GameInfo gameInfo = new GameInfo();
        gameInfo.uid = info.uid;
        gameInfo.serverId = info.serverId;
        gameInfo.serverName = info.serverName;
        gameInfo.roleId = info.roleId;
        gameInfo.roleName = info.roleName;
        gameInfo.level = info.level;
        gameInfo.vipLevel = info.vipLevel;
        gameInfo.money = info.money;
        gameInfo.powerNum = info.powerNum;
        gameInfo.roleType = info.roleType;
        gameInfo.partyName = info.partyName;
        // Uses the same success mapping as init: Result_Success becomes 0.
        AccountApiImpl.getInstance().entry_game(gameInfo,
                (code, msg) -> callback.callback(code == ResultCode.Result_Success ? 0 : code, msg));
    }

    /** 退出确认：0 确认退出，1 取消。 */
    public void showExitView(Activity activity, final ExitCallBack callBack) {
        // Reports 0 only when isClick is true; any other close reports 1.
        new ConfirmDialog(activity).show(true, "退出游戏", "确定要退出游戏吗？",
                (isClick, code, msg, redeemCode) -> callBack.onFinish(isClick ? 0 : 1, isClick ? "退出游戏" : "取消退出"));
    }

    /** 退出游戏时回收：停止防沉迷计时和推送连接，关闭用户中心和悬浮球。 */
    public void DoRelease(Activity activity) {
        // Removes the pending play-time runnable before closing the UI, so no forced exit is
        // scheduled after release.
        controller.stopAntiAddiction();
        LoginManager.getInstance().dismissUserCenter();
        FlyingBall.getInstance().hide();
        TcpManager.getInstance().stop();
    }

    /** 显示悬浮球（登录后）。 */
    public void showFloatView(Activity activity) {
        // Shown only when logged in, while hideFlowView hides the ball whatever the login state.
        if (AccountApiImpl.getInstance().isLogin()) {
            controller.showFloatWindow(activity, true);
        }
    }

    public void hideFlowView(Activity activity) {
        controller.showFloatWindow(activity, false);
    }

    /** 打开用户中心的绑定手机页。 */
    public void showBingPhone() {
        LoginManager.getInstance().showUserCenter(3000);
    }
}
