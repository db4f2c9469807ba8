/*
 * Exposes the account features through one shared object: callers take it from getInstance, and
 * nearly every method hands its arguments unchanged to an IAccountApi delegate, which the
 * constructor sets to a new AccountApiDefault. Methods that take a listener or callback return
 * void and leave the outcome to the delegate, while the rest pass back the delegate's return value
 * directly. Only two methods do work here: the name-and-id-card overload of verifyIdCard builds an
 * AccountInfo before forwarding, and isMobilePhone checks a phone string without the delegate.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.BirthdayCardListener;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.NetCallback;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.PlayTimeListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;

import java.util.List;

/**
 * 调用方法用他
 */
public class AccountApiImpl {

    /**
     * Static, so every AccountApiImpl reads the same delegate; each run of the constructor assigns
     * a new AccountApiDefault here, replacing the one that earlier instances were using.
     */
    private static IAccountApi iAccountApi;

    /**
     * Null until the first getInstance call creates it; after that the same object is returned.
     */
    private static AccountApiImpl instance;

    /**
     * getInstance runs this once; constructing directly also works and reassigns the shared
     * delegate above.
     */
    public AccountApiImpl() {
        iAccountApi = new AccountApiDefault();
    }

    /**
     * Synchronized on the class, so two threads arriving while instance is null cannot both
     * construct one; the lock is still taken on calls after the instance exists.
     */
    public static synchronized AccountApiImpl getInstance() {
        if (instance == null)
            instance = new AccountApiImpl();
        return instance;
    }

    /**
     * This check and the boolean checks below return the delegate's answer unchanged; this class
     * keeps no login, init or coupon state of its own.
     */
    public boolean isLogin() {
        return iAccountApi.isLogin();
    }


    public boolean isInit() {
        return iAccountApi.isInit();
    }

    /**
     * 优惠券
     *
     * @return 是否展示优惠券
     */
    public boolean isShowCoupon() {
        return iAccountApi.isShowCoupon();
    }

    /**
     * Returns the delegate's Session as is; autoLogin accepts the same type, so a session read
     * here can be handed back there.
     */
    public Session getCurSession() {
        return iAccountApi.getCurSession();
    }

    /**
     * Context and InitInfo pass through untouched and the outcome goes to requestListener; isInit,
     * getInitResult, getGameId and getChannelId all query the same delegate.
     */
    public void init(Context gameContext, InitInfo initInfo, RequestListener requestListener) {
        iAccountApi.init(gameContext, initInfo, requestListener);
    }

    /**
     * No return value: the result reaches loginListener from the delegate, and cancelLogin,
     * autoLogin and setLoginResult go to the same delegate, so any login state they share lives
     * there, not here.
     */
    public void login(LoginInfo loginInfo, LoginListener loginListener) {
        iAccountApi.login(loginInfo, loginListener);
    }

    public void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener loginListener) {
        iAccountApi.qrCodeLoginQRCode(loginInfo, loginListener);
    }

    public void logoutPage(int type) {
        iAccountApi.logoutPage(type);
    }

    /**
     * Registration, password recovery and the phone bind, unbind and modify calls all take an
     * AccountInfo and a RequestListener and forward both as given; no field is checked here.
     */
    public void accountReg(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.accountReg(accountInfo, requestListener);
    }

    public void findPassword(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.findPassword(accountInfo, requestListener);
    }

    public boolean isBindPhone() {
        return iAccountApi.isBindPhone();
    }

    public void bindPhone(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.bindPhone(accountInfo, requestListener);
    }

    public void unBindPhone(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.unBindPhone(accountInfo, requestListener);
    }

    public void modifyPhone(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.modifyPhone(accountInfo, requestListener);
    }

    /**
     * Neither waitCode overload checks the phone format; isMobilePhone is a separate local check a
     * caller can run first. The two differ only in which callback type the delegate receives.
     */
    public void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener requestListener) {
        iAccountApi.waitCode(phone, verifyCodeType, requestListener);
    }

    public void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback verifyCodeCallback) {
        iAccountApi.waitCode(phone, verifyCodeType, verifyCodeCallback);
    }

    public void updateNickName(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.updateNickName(accountInfo, requestListener);
    }

    public void verifyIdCard(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.verifyIdCard(accountInfo, requestListener);
    }

    /**
     * Builds a fresh AccountInfo with only realName and cardId set, then goes through the
     * AccountInfo overload above; for example verifyIdCard(n, c, l) forwards an AccountInfo whose
     * realName is n and cardId is c, with every other field left at AccountInfo's defaults.
     */
    public void verifyIdCard(String name, String idCard, RequestListener requestListener) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = name;
        accountInfo.cardId = idCard;
        verifyIdCard(accountInfo, requestListener);
    }

    /**
     * 是否为 11 位手机号码
     */
    public boolean isMobilePhone(String phone) {
        // Checked locally, never through the delegate. matches needs the whole string to fit: a 1,
        // a digit from 3 to 9, then nine digits, 11 characters in all. For example 13812345678
        // passes, 12812345678 fails on its second digit, a 10-digit or space-padded number fails,
        // and null returns false instead of throwing.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener requestListener) {
        iAccountApi.modifyPwdByOldPwd(accountInfo, requestListener);
    }

    /**
     * 获取用户消息
     *
     * @param listener
     */
    public void getMsgList(NetCallback<AccountMsgInfo> listener) {
        iAccountApi.getMsgList(listener);
    }

    public void getNotifyMsg(MsgListener listener) {
        iAccountApi.getNotifyMsg(listener);
    }

    public void getMyCoupon(CouponCallback listener) {
        iAccountApi.getMyCoupon(listener);
    }

    public void getNotifyCoupon(CouponCallback listener) {
        iAccountApi.getNotifyCoupon(listener);
    }

    public void getVipInfo(VipInfoListener listener) {
        iAccountApi.getVipInfo(listener);
    }

    /**
     * isBespeak takes the activity id as an int while onBespeak takes it as a String, so callers
     * convert between the two forms themselves.
     */
    public boolean isBespeak(int activeId) {
        return iAccountApi.isBespeak(activeId);
    }

    public void getLdBitNum(LdBitListener listener) {
        iAccountApi.getLdBitNum(listener);
    }

    /**
     * isReceivePackage takes an int id while querGiftCode takes a String packageId; callers
     * convert between them, since no conversion happens here.
     */
    public boolean isReceivePackage(int gamePackageId) {
        return iAccountApi.isReceivePackage(gamePackageId);
    }

    /**
     * Two ways to record a received package: separate fields here, or the server's
     * ReceivedlistBean in the next overload; both forward unchanged.
     */
    public void addReceivePackage(int id, String packageName, String giftCode, String packageDesc) {
        iAccountApi.addReceivePackage(id, packageName, giftCode, packageDesc);
    }

    public void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean data) {
        iAccountApi.addReceivePackage(data);
    }

    public String querGiftCode(String packageId) {
        return iAccountApi.querGiftCode(packageId);
    }

    public void getActiveDetails(LdBitDetailsListener listener) {
        iAccountApi.getActiveDetails(listener);
    }

    public void onBespeak(String activeId, RequestListener requestListener) {
        iAccountApi.onBespeak(activeId, requestListener);
    }

    /**
     * Both article uploads take userToken as an argument, which getUserToken can supply; the
     * avatar and feedback uploads take no token here. The OSSProgressCallback and the result
     * listener are separate arguments and both pass to the delegate.
     */
    public void onArticleImageUpload(String filePath, String userToken, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onArticleImageUpload(filePath, userToken, callback, listener);
    }

    /**
     * The list form reports through UploadImageListListener and the single form through
     * UploadImageListener, so switching between them also changes the listener type needed.
     */
    public void onArticleImageUpload(List<String> filePaths, String userToken, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        iAccountApi.onArticleImageUpload(filePaths, userToken, callback, listener);
    }

    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onAvatarImageUpload(filePath, callback, listener);
    }

    public void onFeedbackImageUpload(List<String> filePaths, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        iAccountApi.onFeedbackImageUpload(filePaths, callback, listener);
    }

    /**
     * This overload takes one path string. The list form is the overload above.
     */
    public void onFeedbackImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onFeedbackImageUpload(filePath, callback, listener);
    }

    /**
     * Video upload reuses UploadImageListener, the same listener type as the single-image uploads.
     */
    public void onFeedbackVideoUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        iAccountApi.onFeedbackVideoUpload(filePath, callback, listener);
    }

    public InitResult getInitResult() {
        return iAccountApi.getInitResult();
    }

    public void entry_game(GameInfo gameInfo, RequestListener requestListener) {
        iAccountApi.entry_game(gameInfo, requestListener);
    }

    public void getGiftData(GameInfoListener listener) {
        iAccountApi.getGiftData(listener);
    }

    public void getGameInfo(int type, GameInfoListener listener) {
        iAccountApi.getGameInfo(type, listener);
    }


    public String getGameId() {
        return iAccountApi.getGameId();
    }

    public String getChannelId() {
        return iAccountApi.getChannelId();
    }

    public String getSunChannelId() {
        return iAccountApi.getSunChannelId();
    }

    /**
     * Takes the login result as a raw String together with the listener for the outcome; nothing
     * here parses the string.
     */
    public void setLoginResult(String result, LoginListener loginListener) {
        iAccountApi.setLoginResult(result, loginListener);
    }

    public void getLDQVersionInfo(LDQInfoListener listener) {
        iAccountApi.getLDQVersionInfo(listener);
    }

    public void onFunnel(String eventId, String remark, RequestListener requestListener) {
        iAccountApi.onFunnel(eventId, remark, requestListener);
    }

    public int getRegType() {
        return iAccountApi.getRegType();
    }

    public boolean isCloseBaidu() {
        return iAccountApi.isCloseBaidu();
    }

    /**
     * giftId, server_id and role_id are all Strings forwarded unchanged to the delegate.
     */
    public void receiveGift(String giftId, String server_id, String role_id, ReceiveGiftCallback callback) {
        iAccountApi.receiveGift(giftId, server_id, role_id, callback);
    }

    public boolean isPayVerifyCard() {
        return iAccountApi.isPayVerifyCard();
    }

    public void getPackageData(PackageCallback callback) {
        iAccountApi.getPackageData(callback);
    }

    public void getMyPackage(PackageCallback callback) {
        iAccountApi.getMyPackage(callback);
    }

    public void getNewMyPackage(PackageCallback callback) {
        iAccountApi.getNewMyPackage(callback);
    }

    public void getBespeakData(UploadImageListListener listener) {
        iAccountApi.getBespeakData(listener);
    }

    public void cancelLogin() {
        iAccountApi.cancelLogin();
    }

    /**
     * Unlike login, this returns a boolean straight away and takes no listener.
     */
    public boolean autoLogin(Session session) {
        return iAccountApi.autoLogin(session);
    }

    /**
     * Both event listeners go to the delegate together; this class keeps no reference to them.
     */
    public void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener) {
        iAccountApi.startKeepAlive(pushMsgEventListener, onlineEventListener);
    }

    public int getRealAuth() {
        return iAccountApi.getRealAuth();
    }

    /**
     * The QR methods below pass the qrcode string through without checking it; getLoginQRCode
     * takes only a listener, the others take the code plus a listener.
     */
    public void getLoginQRCode(RequestListener requestListener) {
        iAccountApi.getLoginQRCode(requestListener);
    }

    public void loginQRcodeVerify(String qrcode, RequestListener requestListener) {
        iAccountApi.loginQRcodeVerify(qrcode, requestListener);
    }

    public void loginQRcodeRefuse(String qrcode, RequestListener requestListener) {
        iAccountApi.loginQRcodeRefuse(qrcode, requestListener);
    }

    public void loginQRcodeScan(String qrcode, RequestListener requestListener) {
        iAccountApi.loginQRcodeScan(qrcode, requestListener);
    }

    public String getUserToken() {
        return iAccountApi.getUserToken();
    }

    public String getUserId() {
        return iAccountApi.getUserId();
    }

    public String getSign() {
        return iAccountApi.getSign();
    }

    public void tovoidUser(RequestListener requestListener) {
        iAccountApi.tovoidUser(requestListener);
    }

    public void unBindQQWX(String accountType, RequestListener accountListener) {
        iAccountApi.unBindQQWX(accountType, accountListener);
    }

    public void bindWX(String wx_code, String wx_app_id, RequestListener accountListener) {
        iAccountApi.bindWX(wx_code, wx_app_id, accountListener);
    }

    public void bindQQ(String qq_openId, String qq_token, String qq_nick, RequestListener accountListener) {
        iAccountApi.bindQQ(qq_openId, qq_token, qq_nick, accountListener);
    }

    public void getBirthday(BirthdayCardListener listener) {
        iAccountApi.getBirthday(listener);
    }

    /**
     * The password is passed as a plain String to the delegate; this method neither stores nor
     * checks it.
     */
    public void cancelAccountVerify(String password, String isa_content, RequestListener accountListener) {
        iAccountApi.cancelAccountVerify(password, isa_content, accountListener);
    }

    public void getPlayTime(PlayTimeListener playTimeListener) {
        iAccountApi.getPlayTime(playTimeListener);
    }

    public void generateUsername(RequestListener accountListener) {
        iAccountApi.generateUsername(accountListener);
    }

    /**
     * Returns the delegate's list with no copy made in this method.
     */
    public List<InitResult.TabInfo> getFunctions() {
        return iAccountApi.getFunctions();
    }
}
