/*
 * Holds the order fields for the older union project's ordering path as nine strings, each empty
 * until its setter runs, and lets them travel between Android components as a Parcel. The Parcel
 * constructor and writeToParcel depend on one shared field order, and CREATOR ties the two
 * together for the framework.
 */
package com.mk.game.union.sdk.module.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版联运项目的下单参数
 * */

public class CreateOrderParamsForPreviousUnion implements Parcelable {

    private String openId = "";//当前玩家openId
    private String openKey = "";
    private String appId = "";
    private String money = "";//充值金额
    private String appOrderId = "";//订单号
    private String ext = "";
    private String data = "";
    private String goodsName = "";//规格名称(商品名)
    private String appUserName = "";//角色名称



    /**
     * Reads the nine fields back by position, in the same order writeToParcel emits them, so the
     * two lists must be edited together; a field written as null is read back as null, not as the
     * empty default.
     */
    protected CreateOrderParamsForPreviousUnion(Parcel in) {
        openId = in.readString();
        openKey = in.readString();
        appId = in.readString();
        money = in.readString();
        appOrderId = in.readString();
        ext = in.readString();
        data = in.readString();
        goodsName = in.readString();
        appUserName = in.readString();
    }

    /**
     * Returns 0 since no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes openId first and appUserName last; this order is the layout the Parcel constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(openKey);
        dest.writeString(appId);
        dest.writeString(money);
        dest.writeString(appOrderId);
        dest.writeString(ext);
        dest.writeString(data);
        dest.writeString(goodsName);
        dest.writeString(appUserName);
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getMoney() {
        return money;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getExt() {
        return ext;
    }

    public String getData() {
        return data;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public CreateOrderParamsForPreviousUnion() {
    }

    /**
     * Static CREATOR field that the Parcelable contract requires; createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<CreateOrderParamsForPreviousUnion> CREATOR = new Creator<CreateOrderParamsForPreviousUnion>() {
        @Override
        public CreateOrderParamsForPreviousUnion createFromParcel(Parcel in) {
            return new CreateOrderParamsForPreviousUnion(in);
        }

        @Override
        public CreateOrderParamsForPreviousUnion[] newArray(int size) {
            return new CreateOrderParamsForPreviousUnion[size];
        }
    };
}
