package com.ld.sdk.account.api.result;

/**
 * LDQ 版本信息，code 1 成功。
 */
public class LDQInfoResult {
    public int code;
    public String msg;
    public String version;
    public String downloadUrl;
}
