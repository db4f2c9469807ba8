/*
 * Plain mutable bean holding one pay call's parameters, with getters and setters. Nothing is
 * validated: strings stay null and ints stay 0 until set. roleId and tradeId have setters only, so
 * they can be written but not read back through this class.
 */
package com.lib.jsmaster.utils;

/**
 * SavePayDataUtil 存下的一次支付调用的参数，PayDialog 的支付控制台按它显示。
 */
public class MasterCpPayData {
    private String method;
    /**
     * count and productCount are separate ints, and nothing here ties one to the other or to
     * productName.
     */
    private int count;
    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private String developerUrl;
    /**
     * Amount is text and ratio an int, and no arithmetic between them happens here, so a reader
     * must parse amount itself.
     */
    private String amount;
    private int ratio;
    private String productName;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String tradeId;
    /**
     * Nothing here derives productNameNoCount from productName; the two are set independently.
     */
    private String productNameNoCount;
    private int productCount;
    /**
     * Opaque text carried through unchanged.
     */
    private String extraData;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getGameLevel() { return gameLevel; }
    public void setGameLevel(String gameLevel) { this.gameLevel = gameLevel; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getDeveloperUrl() { return developerUrl; }
    public void setDeveloperUrl(String developerUrl) { this.developerUrl = developerUrl; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public int getRatio() { return ratio; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public String getProductNameNoCount() { return productNameNoCount; }
    public void setProductNameNoCount(String productNameNoCount) { this.productNameNoCount = productNameNoCount; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public String getExtraData() { return extraData; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
}
