package com.mk.game.union.sdk.common.utils_base.network.core.able;

/**
 * Stand-in of the relocated HTTP library (not the library itself): something whose work can be called off.
 */
public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
