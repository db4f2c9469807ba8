package com.h5.micro.game.mk.service;

/**
 * Called by H5GameService once X5 or system WebView setup has completed.
 */
public interface X5InitCallback {
    /**
     * x5初始化成功
     */
    void x5initSuccess();
}
