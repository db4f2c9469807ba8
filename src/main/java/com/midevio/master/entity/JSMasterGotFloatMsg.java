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

    public String getLimitMount() {
        return limitMount;
    }

    public void setLimitMount(String limitMount) {
        this.limitMount = limitMount;
    }

    public String getLimitRegister() {
        return limitRegister;
    }

    public void setLimitRegister(String limitRegister) {
        this.limitRegister = limitRegister;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getOpen() {
        return open;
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
