/*
 * Holds the union login's user data (open id, sign, nonce, a long ts and a game URL) and is
 * Parcelable so it can be passed between Android components. A new instance starts with empty
 * strings and ts 0. The private Parcel constructor, reached only through CREATOR, reads the fields
 * back in the order writeToParcel writes them.
 */
package com.mk.game.union.sdk.bean.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联运的用户信息类，保存联运登录的用户相关信息
 */
public class UserInfo implements Parcelable {

    private String mOpenId;
    private String mSign;
    private String mNonce;
    private long mTs;
    private String mGameUrl;

    /**
     * Empty strings rather than null keep a fresh instance's string getters returning non-null
     * text until a setter stores something else.
     */
    public UserInfo() {
        mOpenId = "";
        mSign = "";
        mNonce = "";
        mTs = 0;
        mGameUrl = "";
    }

    /**
     * Reads string, string, string, long, string; this must stay in step with writeToParcel, or
     * later fields are read from the wrong bytes.
     */
    private UserInfo(Parcel in) {
        mOpenId = in.readString();
        mSign = in.readString();
        mNonce = in.readString();
        mTs = in.readLong();
        mGameUrl = in.readString();
    }

    public String getGameUrl() {
        return mGameUrl;
    }

    public void setGameUrl(String gameUrl) {
        mGameUrl = gameUrl;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getNonce() {
        return mNonce;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public long getTs() {
        return mTs;
    }

    public void setTs(long ts) {
        mTs = ts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOpenId);
        dest.writeString(mSign);
        dest.writeString(mNonce);
        dest.writeLong(mTs);
        dest.writeString(mGameUrl);
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                ", mOpenId='" + mOpenId + '\'' +
                ", mSign='" + mSign + '\'' +
                ", mNonce='" + mNonce + '\'' +
                ", mTs=" + mTs +
                ", mGameUrl='" + mGameUrl + '\'' +
                '}';
    }
}
