package com.h5.micro.game.mk.utils.notch.core;

/**
 * --------------------------------------------------<br>
 * notch callback
 * --------------------------------------------------<br>
 */
public interface OnNotchCallBack {
    /**
     * 回调
     */
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
