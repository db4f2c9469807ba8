package com.lib.jsmaster.sdk;

import android.app.Application;

/**
 * Empty Application subclass with no behaviour of its own.
 */
public class JSMasterApplication extends Application {
    /** submitUserInfo 测试记录的条数，TestDialog 读取 "submitUserInfo" + 1 到此数的各条记录。 */
    public static int submitUserInfoCount;

}
