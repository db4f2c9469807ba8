/*
 * Holds role report values as public fields named after the report keys, so renaming a field
 * changes the key sent. Only dataType is an Integer; every other value is text. The time fields
 * are needed only for the matching report type.
 */
package com.mk.game.union.sdk.bean.params;

/**
 * 角色上报参数，变量名即 KeyConfig.RoleInfo 中的 key
 */
public class RoleInfoParams {

    /**
     * 上报类型，取值见 KeyConfig.RoleInfo.DataType
     */
    public Integer dataType;
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String rolePower;
    /**
     * 创建角色时间，dataType 为 CREATE_ROLE 时必传
     */
    public String roleCreateTime;
    /**
     * 角色升级时间，dataType 为 ROLE_UPGRADE 时必传
     */
    public String roleUpLevelTime;
    public String serverId;
    public String serverName;
    public String roleGender;
    public String partyId;
    public String partyName;
    public String partyRoleId;
    public String partyRoleName;
    public String roleVipLevel;
    public String roleBalance;
    public String professionId;
    public String profession;
    public String extraInfo;
}
