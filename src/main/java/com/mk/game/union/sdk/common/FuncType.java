package com.mk.game.union.sdk.common;

/**
 * 渠道的一些方法类型
 */
public class FuncType {
    /**
     * 账号注销
     */
    public final static int FUNC_CANCEL_ACCOUNT = 251;
}
