/*
 * Process-wide singleton that brokers the account flow between the game, the SDK UI and
 * AccountApiImpl. It keeps the game's main login listener and a secondary internal one, and wraps
 * backend calls in adapter listeners for third-party login, verification codes, coin balance and
 * LDQ info. It also caches shared state such as LDQ info, account info and the current activity.
 * The activity given to setActivity is used to open LoginActivity pages, to show the user center
 * on the main thread and to check liveness, so set it before those calls. Agreement flags are
 * stored in preferences and mirrored in one field.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dlg.StatusCallback;
import com.ld.sdk.cache.CacheManager;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {

    LoginListener mainLoginListener; //外部传入的登录结果回调接口
    LoginListener secondaryLoginListener; //内部使用的登录结果回调接口

    private static LoginManager instance;

    private AccountInfo accountInfo;

    List<LdBitListener> ldBitListeners; //游戏币回调接口

    /**
     * Read by UserCenterDismissListener, which reports false to it each time the user center
     * closes.
     */
    StatusCallback statusCallback;//弹窗状态回调
    private Handler handler;
    /**
     * Package-visible so helper callbacks can read it directly. It is null until setActivity runs.
     */
    Activity activity;

    /**
     * Last LDQ info result. getLdqInfo reuses it only while its code is 1.
     */
    LDQInfoResult ldqInfoResult;

    private boolean enabled;

    private Activity callerActivity;
    private LoginCallBack loginCallBack;

    /**
     * Shared by the user and the service agreement methods, so it holds whichever value was read
     * or saved last.
     */
    private boolean agreed; //是否同意协议
    UserCenterPopupWindow userCenterWindow;//控制用户中心的弹窗类实例

    public LoginManager() { }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Bound to the main looper, so tasks posted through it run on the UI thread whatever
        // thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls get the same instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 接收并设置外部的登录回调接口
     * @param loginListener
     */
    public void setMainLoginListener(LoginListener loginListener) {
        this.mainLoginListener = loginListener;
    }

    public void setSecondaryLoginListener(LoginListener loginListener) {
        this.secondaryLoginListener = loginListener;
    }

    public void dispatchLoginResult(int code, String msg, Session session) {
        // The secondary listener is cleared first, so an internal waiter is dropped whenever a
        // result goes to the game.
        secondaryLoginListener = null;
        if (mainLoginListener != null) {
            mainLoginListener.callback(code, msg, session);
        }
    }

    public void login(Activity activity, LoginInfo loginInfo, LoginListener loginListener) {
        // The ad-serving state is sent to the backend as 1 or 0.
        loginInfo.isAdServing = LdReportDataMgr.getInstance().isAdServing() ? 1 : 0;
        AccountApiImpl.getInstance().login(loginInfo, loginListener);
    }

    /**
     * 设置第三方登录结果
     * @param accessToken
     * @param type
     */
    public void setLoginResult(final String accessToken, final String type, final int cacheKey) {
        // The adapter sends codes 2 and 3 to the main listener, updates the cache entry for wx and
        // qq, and passes other results to the secondary listener.
        AccountApiImpl.getInstance().setLoginResult(accessToken, new ThirdPartyLoginListener(this, type, cacheKey));
    }

    /**
     * 返回当前登录的session
     * @return
     */
    public Session getCurSession() {
        return AccountApiImpl.getInstance().getCurSession();
    }

    public void requestVerifyCode(String contact, final VerifyCodeType type, final RequestListener listener) {
        // The cache entry is created before the request. The listener later sets it to null on
        // success or to the error message.
        final int cacheKey = CacheManager.getInstance().add("verify_code", "获取验证码");
        AccountApiImpl.getInstance().waitCode(contact, type, new VerifyCodeRequestListener(this, cacheKey, listener));
    }

    public void addLdBitListener(LdBitListener ldBitListener) {
        if (ldBitListeners == null) {
            ldBitListeners = new ArrayList<>();
        }
        // Adding the same listener again is ignored, but every call still starts a new balance
        // request whose result goes to all registered listeners.
        if (!ldBitListeners.contains(ldBitListener)) {
            ldBitListeners.add(ldBitListener);
        }

        AccountApiImpl.getInstance().getLdBitNum(new LdBitDispatcher(this));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBaiduClosed() {
        return AccountApiImpl.getInstance().isCloseBaidu();
    }

    public void getLdqInfo(final LDQInfoListener ldqNewInfoListener) {
        // A request goes out when nothing is cached, when the cached code is not 1, or when no
        // listener is given. A null listener therefore just refreshes the cache. If a result with
        // code 1 is cached and a listener is given, the listener is answered from the cache with
        // no request.
        if(this.ldqInfoResult == null || this.ldqInfoResult.code!=1 ||
                ldqNewInfoListener==null)
            AccountApiImpl.getInstance().getLDQVersionInfo(new LdqInfoCallback(this, ldqNewInfoListener));
        else
            ldqNewInfoListener.callback(
                ldqInfoResult);
    }

    public void funnel(int state,String gameCode, RequestListener listener){
        // The state is sent as a decimal string, so 3 becomes "3".
        AccountApiImpl.getInstance().onFunnel(state+"",gameCode,listener);
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void showUserCenter(final int id) {
        // Skips when there is no activity or it is finishing, so the popup is not attached to a
        // closing window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Posting keeps creation of the popup on the main thread.
        handler.post(new ShowUserCenterRunnable(this, id));

    }

    public Handler getHandler() {
        if (handler==null) {
            // Without an earlier setActivity or showUserCenter, the handler binds to the calling
            // thread's looper rather than the main one.
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    public boolean isUserCenterClosed() {
        // Counts as closed when the window was never created or is not showing.
        return userCenterWindow == null || !userCenterWindow.isShowing();
    }

    public void dismissUserCenter() {
        if (userCenterWindow != null && userCenterWindow.isShowing()) {
            userCenterWindow.dismiss();
        }
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * 活动是否存活
     * @return true：活着，false：死了
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public boolean readUserServiceAgreement(Context context) {
        // Reading also overwrites the shared agreed flag.
        agreed = PreferenceUtil.getBoolean(context, "saveUserServiceAgreement");
        return agreed;
    }

    public void saveUserServiceAgreement(Context context, boolean isAgree) {
        PreferenceUtil.put(context, "saveUserServiceAgreement", Boolean.valueOf(isAgree));
        agreed = isAgree;
    }

    public boolean readServiceAgreement(Context context) {
        agreed = PreferenceUtil.getBoolean(context, "saveServiceAgreement");
        return agreed;
    }

    public void saveServiceAgreement(Context context, boolean isAgree) {
        PreferenceUtil.put(context, "saveServiceAgreement", Boolean.valueOf(isAgree));
        agreed = isAgree;
    }

    public boolean readReportServiceAgreement(Context context) {
        return PreferenceUtil.getBoolean(context, "reportServiceAgreement");
    }

    public void saveReportServiceAgreement(Context context) {
        // This method only ever stores true.
        PreferenceUtil.put(context, "reportServiceAgreement", Boolean.valueOf(true));
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public void setLoginCallBack(Activity mActivity, LoginCallBack loginCallback) {
        // Stored only for the two getters below; nothing else in this class reads them.
        callerActivity = mActivity;
        loginCallBack = loginCallback;
    }

    public Activity getCallerActivity() {
        return callerActivity;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void openLoginPage() {
        try {
            // Any exception while opening the page, including one caused by an unset activity, is
            // printed and swallowed, so the caller gets no signal.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("pageId", LoginActivity.PAGE_LOGIN);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 找回（重置）密码成功：提示用新密码登录；在找回密码页时关闭它。 */
    public void onFindPasswordSuccess(Activity activity) {
        LdToastUtil.toastMessage(activity, "密码已重置，请使用新密码登录");
        // Only a LoginActivity is finished; any other activity just gets the toast.
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    /** 选一张图片，结果以 sdk_chose_pic 广播发出（isSuccess，image_uri）。 */
    public void choosePicture() {
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            // The chosen picture is not returned here; it arrives later through the broadcast
            // described above.
            intent.putExtra("pageId", LoginActivity.PAGE_CHOOSE_PICTURE);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
