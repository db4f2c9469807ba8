package com.mk.game.union.sdk.common.utils_base.parse.proguard;

/**
 * 不对实体进行加密
 */
public class ProguardObject {
}
