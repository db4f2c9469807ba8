/*
 * Read-only result of loading the SDK properties: an error code and the key-value map, both fixed
 * by the constructor.
 */
package com.midevio.master.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk.properties 的读取结果: errorCode 为 0 表示所需的键都已读到
 */
public class JSMasterSDKConfigInfo {
    private int errorCode;
    /**
     * The constructor replaces this empty map with its argument, so a null argument leaves the map
     * null.
     */
    private Map<String, String> sdkConfigMap = new HashMap<String, String>();

    public JSMasterSDKConfigInfo(int errorCode, Map<String, String> sdkConfigMap) {
        this.errorCode = errorCode;
        this.sdkConfigMap = sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
