/*
 * Callback with a single hook for a permission step, taking no arguments.
 */
package com.midevio.master.callback;

public interface JSPermissionCallBack {
    public void onPermission();
}
