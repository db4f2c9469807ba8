package com.lib.jsmaster.sdk;

import android.app.Application;

/**
 * Empty Application subclass with no behaviour of its own.
 */
public class JSMasterApplication extends Application {
    /** submitUserInfo 测试记录的次数，TestDialog 按它读取 "submitUserInfo" + count 的记录。 */
    public static int submitUserInfoCount;

}
