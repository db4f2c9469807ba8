/*
 * Plain data holder for role details; LdSdkManger.enterGame copies each field one-to-one into a
 * GameInfo.
 */
package com.ld.sdk;

/**
 * 角色信息（进入游戏 / 创建角色上报）。
 */
public class LdGameInfo {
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
