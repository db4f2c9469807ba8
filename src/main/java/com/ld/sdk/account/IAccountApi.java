/*
 * Declares the full set of account operations behind AccountApiImpl, which holds an
 * AccountApiDefault through this type and has a same-named forwarding method for each declaration
 * here. Operations that take a listener or callback return void and leave the outcome to that
 * argument, while state queries such as isLogin, getUserToken or getFunctions return a value
 * directly. An implementing class must supply every method, since none has a default body.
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
 * sdk接口声明
 */
public interface IAccountApi {

    /**
     * isLogin, isInit and isShowCoupon answer at once with a boolean, unlike the calls below that
     * report through a listener.
     */
    public boolean isLogin();

    public boolean isInit();

    public boolean isShowCoupon();

    /**
     * autoLogin takes the same Session type this returns.
     */
    public Session getCurSession();

    /**
     * The parameter here is context; AccountApiImpl forwards its gameContext argument into it.
     */
    public void init(Context context, InitInfo initInfo, RequestListener requestListener);

    public void login(LoginInfo loginInfo, LoginListener loginListener);

    public void qrCodeLoginQRCode(LoginInfo loginInfo, LoginListener loginListener);

    /**
     * Returns a boolean directly, while login and qrCodeLoginQRCode report through LoginListener.
     */
    public boolean autoLogin(Session session);

    public void cancelLogin();

    public void logoutPage(int type);

    public void accountReg(AccountInfo accountInfo, RequestListener requestListener);

    public void findPassword(AccountInfo accountInfo, RequestListener requestListener);

    public boolean isBindPhone();

    public void bindPhone(AccountInfo accountInfo, RequestListener requestListener);

    public void unBindPhone(AccountInfo accountInfo, RequestListener requestListener);

    public void modifyPhone(AccountInfo accountInfo, RequestListener requestListener);

    /**
     * The two waitCode overloads differ only in the last parameter's type, so an implementation
     * must serve both the RequestListener and the VerifyCodeCallback form.
     */
    public void waitCode(String phone, VerifyCodeType verifyCodeType, RequestListener requestListener);

    public void waitCode(String phone, VerifyCodeType verifyCodeType, VerifyCodeCallback verifyCodeCallback);

    public void updateNickName(AccountInfo accountInfo, RequestListener requestListener);

    public void verifyIdCard(AccountInfo accountInfo, RequestListener requestListener);

    public void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener requestListener);

    /**
     * Declarations from here on omit public but are still public and abstract, as every method of
     * an interface is.
     */
    void getMsgList(NetCallback<AccountMsgInfo> listener);

    void getNotifyMsg(MsgListener listener);

    void getMyCoupon(CouponCallback listener);

    void getNotifyCoupon(CouponCallback listener);

    void getVipInfo(VipInfoListener listener);

    boolean isBespeak(int activeId);

    void getLdBitNum(LdBitListener listener);

    /**
     * Package ids appear as int here and as the String packageId in querGiftCode.
     */
    boolean isReceivePackage(int gamePackageId);

    void addReceivePackage(int id, String packageName, String giftCode, String packageDesc);

    /**
     * Same purpose as the field-by-field overload above, taking the server's ReceivedlistBean
     * instead.
     */
    void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean data);

    String querGiftCode(String packageId);

    void getActiveDetails(LdBitDetailsListener listener);

    void onBespeak(String activeId, RequestListener requestListener);

    /**
     * Each upload takes a progress callback typed on PutObjectRequest plus a separate result
     * listener; the single-path forms use UploadImageListener and the list forms
     * UploadImageListListener.
     */
    void onArticleImageUpload(String filePath, String userToken, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onArticleImageUpload(List<String> filePaths, String userToken, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener);

    void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onFeedbackImageUpload(List<String> filePaths, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener);

    void onFeedbackImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onFeedbackVideoUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    /**
     * getFunctions returns InitResult.TabInfo items, a type nested in this result class.
     */
    InitResult getInitResult();

    void entry_game(GameInfo gameInfo, RequestListener requestListener);

    void getGiftData(GameInfoListener listener);

    void getGameInfo(int type, GameInfoListener listener);

    String getGameId();

    String getChannelId();

    String getSunChannelId();

    /**
     * The result arrives as a raw String; how it is read is left to the implementation.
     */
    void setLoginResult(String result, LoginListener loginListener);

    void getLDQVersionInfo(LDQInfoListener listener);

    void onFunnel(String eventId, String remark, RequestListener requestListener);

    int getRegType();

    boolean isCloseBaidu();

    void receiveGift(String giftId, String server_id, String role_id, ReceiveGiftCallback callback);

    boolean isPayVerifyCard();

    void getPackageData(PackageCallback callback);

    void getMyPackage(PackageCallback callback);

    void getNewMyPackage(PackageCallback callback);

    void getBespeakData(UploadImageListListener listener);

    /**
     * Uses listener types from com.brinonex.net, so implementations depend on that package.
     */
    void startKeepAlive(PushMsgEventListener pushMsgEventListener, OnlineEventListener onlineEventListener);

    int getRealAuth();

    /**
     * The QR login group: getLoginQRCode takes only a listener, and verify, refuse and scan each
     * take the qrcode string plus a listener.
     */
    void getLoginQRCode(RequestListener requestListener);

    void loginQRcodeVerify(String qrcode, RequestListener requestListener);

    void loginQRcodeRefuse(String qrcode, RequestListener requestListener);

    void loginQRcodeScan(String qrcode, RequestListener requestListener);

    /**
     * Token, user id and sign are returned as Strings, with no listener.
     */
    String getUserToken();

    String getUserId();

    String getSign();

    void tovoidUser(RequestListener requestListener);

    void unBindQQWX(String accountType, RequestListener accountListener);

    void bindWX(String wx_code, String wx_app_id, RequestListener accountListener);

    /**
     * bindQQ takes three Strings and bindWX two, while unBindQQWX names the account kind by
     * accountType.
     */
    void bindQQ(String qq_openId, String qq_token, String qq_nick, RequestListener accountListener);

    void getBirthday(BirthdayCardListener listener);

    void cancelAccountVerify(String password, String isa_content, RequestListener accountListener);

    void getPlayTime(PlayTimeListener playTimeListener);

    void generateUsername(RequestListener accountListener);

    List<InitResult.TabInfo> getFunctions();
}
