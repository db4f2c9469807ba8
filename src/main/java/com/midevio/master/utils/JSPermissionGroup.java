/*
 * Permission arrays grouped for runtime permission requests.
 */
package com.midevio.master.utils;

import android.Manifest;

/**
 * 动态权限组
 */
public class JSPermissionGroup {
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
}
