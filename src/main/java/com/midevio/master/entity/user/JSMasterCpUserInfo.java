/*
 * Immutable holder for the player's in-game role data, passed along with payment info. Values are
 * collected on the nested Builder and copied into a new instance by build(), so later setter calls
 * on the same Builder do not change objects built earlier. Any field that is never set stays null.
 * JSMasterPayChannel reads the role id and role name from it when building an order.
 */
package com.midevio.master.entity.user;

/**
 * 游戏(CP)内的角色信息, 随支付信息一起传入
 */
public class JSMasterCpUserInfo {
    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String zoneName;
    private String balance;

    /**
     * Private, so the only way to get an instance is Builder.build().
     */
    private JSMasterCpUserInfo(Builder builder) {
        roleName = builder.roleName;
        roleId = builder.roleId;
        userName = builder.userName;
        gameLevel = builder.gameLevel;
        vipLevel = builder.vipLevel;
        zoneName = builder.zoneName;
        balance = builder.balance;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Each setter returns the same Builder so calls can be chained; one Builder can build several
     * objects.
     */
    public static class Builder {
        private String roleName;
        private String roleId;
        private String userName;
        private String gameLevel;
        private String vipLevel;
        private String zoneName;
        private String balance;

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        /**
         * Copies the current values; calling build() twice gives two separate objects holding
         * equal values.
         */
        public JSMasterCpUserInfo build() {
            return new JSMasterCpUserInfo(this);
        }
    }
}
