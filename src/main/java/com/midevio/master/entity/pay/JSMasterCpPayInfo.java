/*
 * Mutable bean a game fills before a pay call: one nested JSMasterCpUserInfo for the player, plus
 * order fields, each with a getter and setter. Nothing is validated: unset strings and the nested
 * user info stay null, and ratio and count stay 0.
 */
package com.midevio.master.entity.pay;

import com.midevio.master.entity.user.JSMasterCpUserInfo;

/**
 * 游戏(CP)传入的支付信息
 */
public class JSMasterCpPayInfo {
    /**
     * Held by reference; the getter returns the same object, so changes made through it show up
     * here.
     */
    private JSMasterCpUserInfo cpUserInfo;
    private String developerUrl;
    /**
     * Kept as text; this class never parses it, so the caller's format passes on unchanged.
     */
    private String amount;
    /**
     * An int with no range check; 0 until set.
     */
    private int ratio;
    private String productId;
    private String productName;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String extraData;
    /**
     * Set separately from productName; nothing here derives one from the other.
     */
    private String productNameNoCount;
    /**
     * An int with no range check; 0 until set.
     */
    private int count;

    public JSMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(JSMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
