/*
 * Plain mutable bean with a getter and setter for each field, except count. Nothing is validated:
 * strings stay null and numbers stay 0 until set, and booleans start false.
 */
package com.lib.jsmaster.utils;

/**
 * SharedPreferencesUtil 存下的一次 submitUserInfo 调用的角色数据，TestDialog 的测试记录按它显示。
 */
public class JSMasterSaveData {
    private String method;
    private String action;
    /**
     * Write-only through this class: setCount exists but there is no getter.
     */
    private int count;
    /**
     * Id and name are separate fields with no check that they match; the same holds for the guild
     * and guild title pairs.
     */
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    /**
     * Held as a long, unlike the other numeric fields, so values beyond int range fit.
     */
    private long roleCTime;
    private String roleId;
    /**
     * Levels are kept as text, so whatever form the caller passed is kept as is.
     */
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    private String vipLevel;
    private String friend;
    /**
     * Both flags start false until set.
     */
    private boolean screen;
    private boolean debug;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public void setCount(int count) { this.count = count; }
    public int getProfessionId() { return professionId; }
    public void setProfessionId(int professionId) { this.professionId = professionId; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public String getGuildName() { return guildName; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public int getGuildId() { return guildId; }
    public void setGuildId(int guildId) { this.guildId = guildId; }
    public int getGuildTitleId() { return guildTitleId; }
    public void setGuildTitleId(int guildTitleId) { this.guildTitleId = guildTitleId; }
    public String getGuildTitleName() { return guildTitleName; }
    public void setGuildTitleName(String guildTitleName) { this.guildTitleName = guildTitleName; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public long getRoleCTime() { return roleCTime; }
    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getGameLevel() { return gameLevel; }
    public void setGameLevel(String gameLevel) { this.gameLevel = gameLevel; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public String getFriend() { return friend; }
    public void setFriend(String friend) { this.friend = friend; }
    public boolean isScreen() { return screen; }
    public void setScreen(boolean screen) { this.screen = screen; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
}
