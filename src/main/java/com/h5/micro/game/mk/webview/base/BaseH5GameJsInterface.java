package com.h5.micro.game.mk.webview.base;

/**
 * 所有的js和java通信接口都要继承BaseH5GameJsInterface
 */
public interface BaseH5GameJsInterface {
}
