/*
 * Carries the result of an account event back to callers: an event type, an error code and
 * message, and an optional nested account record. The nested record holds the login flag,
 * identifiers, a login signature with its nonce and timestamp, ad delivery parameters and a game
 * address. Callers fill both objects through setters and read them through getters, and the outer
 * object keeps the nested record by reference only.
 */
package com.mk.game.union.sdk.module.bean;

import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;

public class AccountCallbackBean extends ProguardObject {
    /**
     * 事件类型
     */
    private int mEvent;
    /**
     * 错误码
     */
    private int mErrorCode;
    /**
     * 错误信息
     */
    private String mMessage;
    /**
     * 账号信息
     */
    private AccountBean mAccountBean;

    public int getEvent() {
        return mEvent;
    }

    public void setEvent(int event) {
        this.mEvent = event;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.mAccountBean = accountBean;
    }

    /**
     * Returns null until setAccountBean has been called.
     */
    public AccountBean getAccountBean() {
        return this.mAccountBean;
    }

    /**
     * Static nested, so it can be built without an outer instance; unlike the outer class it does
     * not extend ProguardObject.
     */
    public static class AccountBean {
        /**
         * 是否登录
         */
        private boolean isLogin;
        private String mGameId;
        /**
         * 登录账号的openid
         */
        private String mOpenId;
        private String mPassId;
        /**
         * 登录参数签名结果
         **/
        private String mSign;
        /**
         * 广告投放参数
         */
        private String mAdDelivery;
        /**
         * 签名 nonce 随机值
         **/
        private String mNonce;
        /**
         * 时间戳
         **/
        private long mTs;

        /**
         * 游戏地址
         */
        private String mGameUrl;


        public String getGameUrl() {
            return mGameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.mGameUrl = gameUrl;
        }


        /**
         * Defaults to false until setLogin is called.
         */
        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public String getGameId() {
            return mGameId;
        }

        public void setGameId(String gameId) {
            this.mGameId = gameId;
        }

        public String getOpenId() {
            return mOpenId;
        }

        public void setOpenId(String openId) {
            this.mOpenId = openId;
        }

        public String getPassId() {
            return mPassId;
        }

        public void setPassId(String passId) {
            this.mPassId = passId;
        }

        public String getSign() {
            return mSign;
        }

        public void setSign(String sign) {
            this.mSign = sign;
        }

        public String getAdDelivery() {
            return mAdDelivery;
        }

        public void setAdDelivery(String adDelivery) {
            this.mAdDelivery = adDelivery;
        }

        public String getNonce() {
            return mNonce;
        }

        public void setNonce(String nonce) {
            this.mNonce = nonce;
        }

        /**
         * Zero when setTs was never called or was given an empty value.
         */
        public long getTs() {
            return mTs;
        }

        /**
         * Accepts text and parses it: null or "" becomes "0", so 0L is stored, and "1700" becomes
         * 1700L; non-numeric text makes Long.parseLong throw NumberFormatException.
         */
        public void setTs(String ts) {
            this.mTs = Long.parseLong(TextUtils.isEmpty(ts) ? "0" : ts);
        }

        @Override
        public String toString() {
            // Lists all nine fields; mTs is a long but is printed in quotes, for example mTs='0'.
            return "AccountBean{" +
                    "isLogin=" + isLogin +
                    ", mGameId='" + mGameId + '\'' +
                    ", mOpenId='" + mOpenId + '\'' +
                    ", mPassId='" + mPassId + '\'' +
                    ", mSign='" + mSign + '\'' +
                    ", mAdDelivery='" + mAdDelivery + '\'' +
                    ", mNonce='" + mNonce + '\'' +
                    ", mTs='" + mTs + '\'' +
                    ", mGameUrl='" + mGameUrl + '\'' +
                    '}';
        }
    }
}
