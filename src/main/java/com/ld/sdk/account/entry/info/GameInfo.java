/*
 * Holds the role report fields: server, role, level, VIP level, money, power and party.
 */
package com.ld.sdk.account.entry.info;

/**
 * 角色上报参数。
 */
public class GameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public int vipLevel;
    public String money;
    public int powerNum;
    public String roleType;
    public String partyName;
}
