/*
 * Carries the order details a game supplies when it creates a purchase order. They are held as
 * twelve string fields that start empty and are filled in one by one through setters before the
 * object is turned into request parameters or sent between Android components as a Parcel. The
 * Parcel constructor and writeToParcel must list the fields in the same order, because a Parcel
 * stores only values in sequence and they are read back by position.
 */
package com.mk.game.union.sdk.module.purchase;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderParams implements Parcelable {
    private String money = "";//充值金额
    private String goodsDesc = "";//商品描述
    private String goodsId = "";//商品id
    private String goodsName = "";//商品名称
    private String openId = "";//当前玩家openId
    private String roleName = "";//当前用户角色名称
    private String roleId = "";//当前用户角色名Id
    private String roleLevel = "";//当前用户角色等级
    private String serverId = "";//当前用户服务区id
    private String serverName = "";//当前用户服务区名称
    private String gameOrderId = "";//游戏订单id
    private String ext = "";


    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * instances through the Parcel constructor and to allocate typed arrays.
     */
    public static final Creator<CreateOrderParams> CREATOR = new Creator<CreateOrderParams>() {
        @Override
        public CreateOrderParams createFromParcel(Parcel in) {
            return new CreateOrderParams(in);
        }

        @Override
        public CreateOrderParams[] newArray(int size) {
            return new CreateOrderParams[size];
        }
    };

    public CreateOrderParams() {
    }

    /**
     * Setters store whatever is passed, including null, so the empty-string defaults hold only for
     * fields that are never set; money is kept as text and is not parsed or checked here.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMoney() {
        return money;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getExt() {
        return ext;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a field on one side alone would shift every later value into the wrong field. A
     * field written as null is read back as null rather than as the empty default.
     */
    protected CreateOrderParams(Parcel in) {
        money = in.readString();
        goodsDesc = in.readString();
        goodsId = in.readString();
        goodsName = in.readString();
        openId = in.readString();
        roleName = in.readString();
        roleId = in.readString();
        roleLevel = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        gameOrderId = in.readString();
        ext = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields in the sequence the Parcel constructor reads them, with ext last,
     * so a new field appended here needs a matching read appended at the end of the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(goodsDesc);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(openId);
        dest.writeString(roleName);
        dest.writeString(roleId);
        dest.writeString(roleLevel);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(gameOrderId);
        dest.writeString(ext);
    }
}
