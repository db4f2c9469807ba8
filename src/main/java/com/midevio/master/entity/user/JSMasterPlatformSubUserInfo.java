/*
 * Immutable report of a player role's full data, sent to the platform. Values are set on the
 * nested Builder and copied once by build(); fields never set keep Java defaults, null for strings
 * and 0 for int and long. Most fields have plain getters. cpSign is stored but has no getter, and
 * the friend list is exposed only as JSON text.
 */
package com.midevio.master.entity.user;

import org.json.JSONArray;

/**
 * 上报给平台的角色信息
 */
public class JSMasterPlatformSubUserInfo {
    /**
     * power, professionId, guildId and guildTitleId are ints; leaving them unset reports 0, not an
     * absent value.
     */
    private int power;
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    private String balance;
    /**
     * roleCTime and cpTimestamp are longs and read as 0 when never set.
     */
    private long roleCTime;
    private String vipLevel;
    /**
     * Recharge amounts are kept as strings, like balance, so the caller fixes their format.
     */
    private String firstRechargeAmount;
    private String totalRechargeAmount;
    /**
     * Copied from the Builder but has no getter in this class.
     */
    private String cpSign;
    private long cpTimestamp;
    /**
     * Holds the same array the Builder was given, not a copy, so later changes to that array show
     * up in the JSON text.
     */
    private JSONArray friendsList;

    /**
     * Copies every Builder field, so one Builder can produce several snapshots.
     */
    private JSMasterPlatformSubUserInfo(Builder builder) {
        power = builder.power;
        professionId = builder.professionId;
        profession = builder.profession;
        guildName = builder.guildName;
        guildId = builder.guildId;
        guildTitleId = builder.guildTitleId;
        guildTitleName = builder.guildTitleName;
        gender = builder.gender;
        userName = builder.userName;
        roleName = builder.roleName;
        roleId = builder.roleId;
        gameLevel = builder.gameLevel;
        zoneId = builder.zoneId;
        zoneName = builder.zoneName;
        balance = builder.balance;
        roleCTime = builder.roleCTime;
        vipLevel = builder.vipLevel;
        firstRechargeAmount = builder.firstRechargeAmount;
        totalRechargeAmount = builder.totalRechargeAmount;
        cpSign = builder.cpSign;
        cpTimestamp = builder.cpTimestamp;
        friendsList = builder.friendsList;
    }

    public int getPower() {
        return power;
    }

    public int getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildId() {
        return guildId;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public String getGender() {
        return gender;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getBalance() {
        return balance;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getFirstRechargeAmount() {
        return firstRechargeAmount;
    }

    public String getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public long getCpTimestamp() {
        return cpTimestamp;
    }

    /**
     * 好友列表的 JSON 文本, 没有好友列表时为空串
     */
    public String buildQihoo360FriendList() {
        return friendsList == null ? "" : friendsList.toString();
    }

    /**
     * Each setter returns this for chaining. Fields left unset keep their defaults into the built
     * object.
     */
    public static class Builder {
        private int power;
        private int professionId;
        private String profession;
        private String guildName;
        private int guildId;
        private int guildTitleId;
        private String guildTitleName;
        private String gender;
        private String userName;
        private String roleName;
        private String roleId;
        private String gameLevel;
        private String zoneId;
        private String zoneName;
        private String balance;
        private long roleCTime;
        private String vipLevel;
        private String firstRechargeAmount;
        private String totalRechargeAmount;
        private String cpSign;
        private long cpTimestamp;
        private JSONArray friendsList;

        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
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

        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setFirstRechargeAmount(String firstRechargeAmount) {
            this.firstRechargeAmount = firstRechargeAmount;
            return this;
        }

        public Builder setTotalRechargeAmount(String totalRechargeAmount) {
            this.totalRechargeAmount = totalRechargeAmount;
            return this;
        }

        public Builder setCpSign(String cpSign) {
            this.cpSign = cpSign;
            return this;
        }

        public Builder setCpTimestamp(long cpTimestamp) {
            this.cpTimestamp = cpTimestamp;
            return this;
        }

        /**
         * The array is kept by reference; JSMasterPlatformSubUserInfo shares it after build().
         */
        public Builder setFriendsList(JSONArray friendsList) {
            this.friendsList = friendsList;
            return this;
        }

        /**
         * Values are read at this moment; setter calls made afterwards affect only later builds.
         */
        public JSMasterPlatformSubUserInfo build() {
            return new JSMasterPlatformSubUserInfo(this);
        }
    }
}
