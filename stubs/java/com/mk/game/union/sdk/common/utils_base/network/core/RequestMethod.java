package com.mk.game.union.sdk.common.utils_base.network.core;

/**
 * Stand-in of the relocated HTTP library (not the library itself): the HTTP methods the union code sends.
 */
public enum RequestMethod {
    POST
}
