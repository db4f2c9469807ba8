/*
 * Holds the fixed string keys and integer codes that the SDK uses to name configuration entries,
 * cached values and request or callback fields, grouped into nested classes for account data, role
 * reports, purchases and rewarded ads. It holds no state; callers such as AccountManager pass
 * these constants to UnionSDKCache and to the map built from a game URL's query string, so each
 * value must match exactly what the other side writes or reads.
 */
package com.mk.game.union.sdk.common.utils_business.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KeyConfig {

    /**
     * Keys with the MK_UNION_ prefix follow the naming of MK_UNION_GAME_URL, which AccountManager
     * reads through XmlUtil as a manifest meta-data entry; the string value, not the constant
     * name, is what gets looked up.
     */
    public static final String MAIN_ACTIVITY = "MK_UNION_MAIN_ACTIVITY";

    public static final String ALLOW_USE_STATUS_BAR = "MK_UNION_ALLOW_USE_STATUS_BAR";

    public static final String ORIENTATION = "MK_UNION_ORIENTATION";

    /**
     * The value runs ORIENTATION and SENSOR together with no underscore, so a declared entry must
     * use that exact spelling rather than one built from ORIENTATION.
     */
    public static final String ORIENTATION_SENSOR = "MK_UNION_ORIENTATIONSENSOR";

    public static final String IS_SPECIAL_CHANNEL = "MK_UNION_IS_SPECIAL_CHANNEL";

    public static final String IS_AGREE_PERMISSION = "IS_AGREE_PERMISSION";

    public static final String CHANNEL_ID = "MK_UNION_CHANNEL_ID";

    public static final String CHANNEL_NAME = "MK_UNION_CHANNEL_NAME";

    public static final String PASS_ID = "MK_UNION_PASS_ID";

    public static final String GAME_ID = "MK_UNION_GAME_ID";

    public static final String URL_PRIVACY_POLICY = "MK_UNION_URL_PRIVACY_POLICY";

    public static final String URL_USER_AGREEMENT = "MK_UNION_URL_USER_AGREEMENT";

    /**
     * AccountManager looks up this same text as a hard-coded literal rather than through this
     * constant, so changing the value here alone would not change that lookup.
     */
    public static final String MK_UNION_GAME_URL = "MK_UNION_GAME_URL";

    public static final String LOG = "MK_UNION_LOG";

    // SDK 缓存参数

    public static final String IS_INIT = "isInit";

    /**
     * AccountManager stores a Boolean under this key after login and after logout, taken from its
     * own isLogin().
     */
    public static final String IS_LOGIN = "isLogin";

    public static final String SDK_VERSION_CODE = "sdkVersionCode";

    public static final String SDK_NAME = "sdkName";
    public static final String SDK_TYPE = "sdkType";
    public static final String SDK_URL = "sdkUrl";

    public static final String IS_FREE = "isFree";

    // 账号

    public static class Account {

        /**
         * AccountManager uses this both as the query parameter name read from the game URL on
         * login and as the cache key the open id is stored under, so the two uses change together.
         */
        public static final String OPEN_ID = "openId";

        public static final String TS = "ts";

        /**
         * The query parameter read back from the game URL after login.
         */
        public static final String NONCE = "nonce";

        public static final String SIGN = "sign";

        // 旧 SDK 用
        public static final String GAME_URL = "gameUrl";
    }

    // 上报角色信息

    public static class RoleInfo {

        /**
         * Each code is a distinct int from 1 to 7; as interface fields they are implicitly public,
         * static and final.
         */
        public interface DataType {
            @Type
            int SELECT_SERVER = 1; // 选择大区
            @Type
            int LOGIN_GAME = 2; // 选择服务器
            @Type
            int ENTER_GAME = 3; // 进入游戏
            @Type
            int CREATE_ROLE = 4; // 游戏内创建角色
            @Type
            int ROLE_UPGRADE = 5; // 角色升级
            @Type
            int PURCHASE = 6; //充值
            @Type
            int EXIT_ROLE = 7; // 退出

            @Retention(RetentionPolicy.SOURCE)
            @interface Type {
            }
        }

        public static final String DATA_TYPE = "dataType";

        public static final String ROLE_ID = "roleId";

        public static final String ROLE_LEVEL = "roleLevel";

        public static final String ROLE_NAME = "roleName";

        public static final String ROLE_POWER = "rolePower";

        public static final String ROLE_CREATE_TIME = "roleCreateTime";

        public static final String ROLE_UP_LEVEL_TIME = "roleUpLevelTime";

        public static final String SERVER_ID = "serverId";

        public static final String SERVER_NAME = "serverName";

        public static final String ROLE_GENDER = "roleGender";

        public static final String PARTY_ID = "partyId";

        public static final String PARTY_NAME = "partyName";

        public static final String PARTY_ROLE_ID = "partyRoleId";

        public static final String PARTY_ROLE_NAME = "partyRoleName";

        public static final String ROLE_VIP_LEVEL = "roleVipLevel";

        public static final String ROLE_BALANCE = "roleBalance";

        public static final String PROFESSION_ID = "professionId";

        public static final String PROFESSION = "profession";

        public static final String EXTRA_INFO = "extraInfo";

    }

    // 消费

    public static class Purchase {

        /**
         * Several keys here repeat the exact text of RoleInfo keys such as serverId and roleId, so
         * a field keeps the same name in role reports and purchases.
         */
        public static final String SERVER_ID = "serverId";

        public static final String SERVER_NAME = "serverName";

        public static final String ROLE_NAME = "roleName";

        public static final String ROLE_ID = "roleId";

        public static final String ROLE_POWER = "rolePower";

        public static final String ROLE_LEVEL = "roleLevel";

        public static final String ROLE_VIP_LEVEL = "roleVipLevel";

        public static final String PRODUCT_ID = "productId";

        public static final String PRODUCT_NAME = "productName";

        public static final String PRODUCT_DESC = "productDesc";

        public static final String AMOUNT = "amount";

        public static final String CP_ORDER_ID = "cpOrderId";

        public static final String EXTENSION = "extension";
        public static final String NOTIFY_URL = "notifyUrl";
    }

    // 激励视频

    public static class RewardAd {

        public static final String IS_REWARD_VALID = "isRewardValid";

        public static final String REWARD_NAME = "rewardName";

        public static final String REWARD_TYPE = "rewardType";

        public static final String REWARD_AMOUNT = "rewardAmount";

        public static final String REWARD_PROPOSE = "rewardPropose";
    }

}
