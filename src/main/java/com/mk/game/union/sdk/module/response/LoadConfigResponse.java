/*
 * Holds project configuration that Gson fills from JSON, and lets it pass between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the seven
 * fields in the same order, and the getters only read them.
 */
package com.mk.game.union.sdk.module.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 项目配置实体
 */
public class LoadConfigResponse implements Parcelable {

    /**
     * Gson matches each field by the JSON key in its SerializedName annotation, not by the field
     * name, so changing a key breaks parsing of server data.
     */
    @SerializedName("passType")
    private String mPassType;//加载画面型号
    @SerializedName("showSbTips")
    private boolean mShowSbTips;//弹窗控制
    @SerializedName("passId")
    private String mPassId;//过包型号（当前型号）
    @SerializedName("channelPassType")
    private String mChannelPassType;//渠道型号
    @SerializedName("channelGameId")
    private String mChannelGameId;//渠道动态游戏id
    @SerializedName("sb")
    private boolean mSb;
    @SerializedName("ratio")
    private String mRatio;//配置比例

    /**
     * Parcel data carries no field names, so this read order must match writeToParcel exactly.
     * Adding or reordering a field on one side shifts every later value.
     */
    protected LoadConfigResponse(Parcel in) {
        mPassType = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for booleans.
        mShowSbTips = in.readByte() != 0;
        mPassId = in.readString();
        mChannelPassType = in.readString();
        mChannelGameId = in.readString();
        mSb = in.readByte() != 0;
        mRatio = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds objects from a Parcel.
     * newArray only allocates empty slots.
     */
    public static final Creator<LoadConfigResponse> CREATOR = new Creator<LoadConfigResponse>() {
        @Override
        public LoadConfigResponse createFromParcel(Parcel in) {
            return new LoadConfigResponse(in);
        }

        @Override
        public LoadConfigResponse[] newArray(int size) {
            return new LoadConfigResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPassType);
        dest.writeByte((byte) (mShowSbTips ? 1 : 0));
        dest.writeString(mPassId);
        dest.writeString(mChannelPassType);
        dest.writeString(mChannelGameId);
        dest.writeByte((byte) (mSb ? 1 : 0));
        dest.writeString(mRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPassType() {
        return mPassType;
    }

    public boolean isShowSbTips() {
        return mShowSbTips;
    }

    public String getPassId() {
        return mPassId;
    }

    public String getChannelPassType() {
        return mChannelPassType;
    }

    public String getChannelGameId() {
        return mChannelGameId;
    }

    public boolean isSb() {
        return mSb;
    }

    public String getRatio() {
        return mRatio;
    }
}
