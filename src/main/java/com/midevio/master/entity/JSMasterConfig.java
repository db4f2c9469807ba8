/*
 * Cannot be changed after construction, since it has no setters; the no-argument constructor gives
 * permission requests on, landscape on and debug off.
 */
package com.midevio.master.entity;

/**
 * 游戏接入配置: 是否申请权限, 是否横屏, 是否调试
 */
public class JSMasterConfig {
    private boolean isOpenAccredit = true;
    private boolean isLandscape = true;
    private boolean isDebug = false;

    public JSMasterConfig() {
    }

    /**
     * Arguments follow field order: accredit, landscape, debug.
     */
    public JSMasterConfig(boolean isOpenAccredit, boolean isLandscape, boolean isDebug) {
        this.isOpenAccredit = isOpenAccredit;
        this.isLandscape = isLandscape;
        this.isDebug = isDebug;
    }

    public boolean isOpenAccredit() {
        return isOpenAccredit;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
