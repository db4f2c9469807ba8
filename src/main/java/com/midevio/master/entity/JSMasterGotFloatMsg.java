/*
 * Bean filled through setters; only version can be read back, and the other five fields are
 * write-only through this class. All six are kept as strings, with no parsing.
 */
package com.midevio.master.entity;

/**
 * 悬浮窗配置
 */
public class JSMasterGotFloatMsg {
    private String limitMount;
    private String limitRegister;
    private String payTime;
    private String iconUrl;
    private String open;
    private String version;

    public void setLimitMount(String limitMount) {
        this.limitMount = limitMount;
    }

    public void setLimitRegister(String limitRegister) {
        this.limitRegister = limitRegister;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
