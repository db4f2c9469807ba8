package com.midevio.master.contacts;

/**
 * 角色数据上报类型
 */
public enum JSMasterGameAction {
    /**
     * Each constant names one point in the role lifecycle that is reported.
     */
    ENTER_SERVER, // 进入服务器
    LOGIN, // 登录
    CREATE_ROLE, // 创建角色
    LEVEL_UP, // 角色升级
    ROLE_LOGOUT // 角色登出
}
