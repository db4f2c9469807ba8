package com.midevio.master.callback;

/**
 * 更新检查回调, hasUpdate 为 true 时已弹出更新框
 */
public interface JSMasterUpdateCallback {
    /**
     * false means no update dialog was shown.
     */
    public void checkFinish(boolean hasUpdate);
}
