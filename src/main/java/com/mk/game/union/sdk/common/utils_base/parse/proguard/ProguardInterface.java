package com.mk.game.union.sdk.common.utils_base.parse.proguard;

/**
 * 不对接口进行加密
 */
public interface ProguardInterface {
}
