package com.lib.csmaster.sdk;

/**
 * Result tags passed back through ChannelResultCallback to say which request an outcome belongs
 * to.
 */
public enum ActionCode {
    INIT,//初始化
    REGISTER,//注册
    LOGOUT,//注销
    LOGIN,//登录
    GET_USER_EXTRA_DATA,//获取用户信息
    SWITCH,//切换账号
    PURCHASE,//支付
    SUBMIT_USERINFO,//提交游戏玩家信息
    USERCENTER,//打开用户个人中心
    EXIT,//退出
    BUDAN,//补单
    Capturer,//截屏
    HWReported,//华为相关数据统计
}
