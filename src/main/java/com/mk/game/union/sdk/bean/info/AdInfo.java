/*
 * Describes an ad's reward (whether it is valid, its type, a float factor, an amount and a name)
 * and can travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the five fields in the same order and with the same types, since
 * a Parcel holds no field names. CREATOR is what Android uses to rebuild instances.
 */
package com.mk.game.union.sdk.bean.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告信息类
 */
public class AdInfo implements Parcelable {

    private boolean isRewardValid;
    private int mRewardType;
    private float mRewardPropose;
    private int mRewardAmount;
    private String mRewardName;

    /**
     * Defaults are a reward that is not valid, type and amount 0, an empty name, and a factor of
     * 1.0 rather than 0.
     */
    public AdInfo() {
        isRewardValid = false;
        mRewardType = 0;
        mRewardPropose = 1.0f;
        mRewardAmount = 0;
        mRewardName = "";
    }

    protected AdInfo(Parcel in) {
        // The boolean comes back from one byte, where any non-zero value means true.
        isRewardValid = in.readByte() != 0;
        mRewardType = in.readInt();
        mRewardPropose = in.readFloat();
        mRewardAmount = in.readInt();
        mRewardName = in.readString();
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: byte, int, float, int, string. A new field has
        // to be added at the same place in both.
        dest.writeByte((byte) (isRewardValid ? 1 : 0));
        dest.writeInt(mRewardType);
        dest.writeFloat(mRewardPropose);
        dest.writeInt(mRewardAmount);
        dest.writeString(mRewardName);
    }

    public boolean isRewardValid() {
        return isRewardValid;
    }

    public void setRewardValid(boolean valid) {
        isRewardValid = valid;
    }

    public int getRewardType() {
        return mRewardType;
    }

    public void setRewardType(int rewardType) {
        mRewardType = rewardType;
    }

    public float getRewardPropose() {
        return mRewardPropose;
    }

    public void setRewardPropose(float rewardPropose) {
        mRewardPropose = rewardPropose;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        mRewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public void setRewardName(String rewardName) {
        mRewardName = rewardName;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "isRewardValid=" + isRewardValid +
                ", mRewardType=" + mRewardType +
                ", mRewardPropose=" + mRewardPropose +
                ", mRewardAmount=" + mRewardAmount +
                ", mRewardName='" + mRewardName + '\'' +
                '}';
    }
}
