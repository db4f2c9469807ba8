/*
 * Collects status codes and message strings as constants on an interface, so each is implicitly
 * public static final and is used as ResultCode.NAME or unqualified in an implementing class. They
 * are compile-time constants, so their values are copied into the classes that use them, and
 * changing one needs those classes recompiled.
 */
package com.ld.sdk.account;

public interface ResultCode {

    /**
     * The small codes spread across 1 to 31 plus 88 and 89 and are declared out of numeric order;
     * check all of them before picking a new value.
     */
    public static final int GAME_LIMIT_LOGIN = 11;

    public static final int GAME_PHONE_VER = 12;

    public static final int WECHAT_VER = 13;

    public static final int QQ_VER = 14;

    public static final int AUTO_VER = 15;

    public static final int PHONE_FAIL = 16;

    public static final int LIMIT_LOGIN_TIME = 29;

    /**
     * 该账号设置过实名认证，游戏内强制进行实名认证，请让玩家点击右上角进行实名认证。
     */
    public static final int ONLINE_REALNAME_LOGIN_TIME_OUT = 27;

    //检测到玩家长期游戏设备有异常，更换设备登录游戏时弹出提示框。长按确定SDK直接关闭
    public static final int ONLINE_SHOW_NOTICE = 31;

    //appCallback 返回code0= -1 appCallback 返回code1=3
    public static final int CANCEL_GAME = 3;

    /**
     * Same value 3 as CANCEL_GAME; likewise QUIT_LOGIN, PWD_FAIL and USER_LOGINOUT are all 2. An
     * int alone cannot tell these apart, and one switch cannot use two of them as case labels,
     * since Java rejects duplicate case values.
     */
    public static final int QUIT_GAME = 3;

    //退出到登录页（首页版本）
    public static final int QUIT_LOGIN = 2;

    public static final int PHONE_CODE_FAIL = 1;

    public static final int PWD_FAIL = 2;

    public static final int NOT_EXIST_GAME = 9;


    //IP限制登录

    public static final int IP_LIMIT_LOGIN = 10;

    public static final int TOKEN_FAILED = 8;

    //退出到登录页
    public static final int USER_LOGINOUT = 2;

    //token过期
    public static final int FORCE_LOGINOUT = 88;

    //退出游戏
    public static final int EXIT_GAME = 89;

    /**
     * General results take 1000 to 1005, init errors 2000 to 2002 and login errors 3000 to 3006;
     * UNKNOW, at -1, sits apart from all of them.
     */
    public static final int Result_Success = 1000;

    public static final int Result_Error = 1001;

    public static final int Result_Error_Network = 1002;

    public static final int Result_Error_Exception = 1003;

    public static final int Result_Error_Param = 1004;

    public static final int UNKNOW = -1;

    public static final int RESULT_SYNC_USER_INFO_FAIL = 1005;

    public static final int Result_Error_Init_Channel = 2000;

    public static final int Result_Error_Init_Exception = 2001;

    public static final int Result_Error_Init_Unknown = 2002;

    public static final int Result_Error_Login_Unknown = 3000;

    public static final int Result_Error_Login_Verify = 3001;

    public static final int Result_Error_Login_Toast_CardId = 3002;

    public static final int Result_Error_Login_Verify_CardId = 3003;

    public static final int Result_Error_Login_Verify_Phone = 3004;

    public static final int Result_Error_Login_Band_Phone = 3005;

    public static final int Result_Error_Login_Verify_Img = 3006;

    public static final int QRCODE_TIME_OUT = 20;

    public static final int QRCODE_LOGIN_SUCCESS = 21;

    public static final int QRCODE_LOGIN_VERIFY = 22;

    public static final int QRCODE_LOGIN_REFUSE = 23;

    public static final int QRCODE_LOGIN_SCAN = 24;

    /**
     * Message strings pair with codes only by name, such as Result_Desc_Network with
     * Result_Error_Network; Result_Desc_Init_Success and Result_Desc_Init_Error have no code
     * constant of matching name.
     */
    public static final String Result_Desc_Exception = "服务器数据错误，请联系客服！";

    public static final String Result_Desc_Param = "参数错误！";

    public static final String Result_Desc_Network = "网络异常！";

    public static final String Result_Desc_Init_Channel = "游戏渠道配置错误！";

    public static final String Result_Desc_Init_Exception = "游戏渠道配置异常！";

    public static final String Result_Desc_Init_Success = "初始化成功！";

    public static final String Result_Desc_Init_Error = "初始化失败！";

    public static final String Result_Desc_Init_Unknown = "用户未初始化！";

    public static final String Result_Desc_Login_Unknown = "用户未登录！";

}
