/*
 * Holds the init response: feature switches, support and page URLs, push server address and the
 * function pages.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

/**
 * 初始化结果：开关、客服与页面地址、功能页列表和推送服务器地址。
 */
public class InitResult {
    public boolean isShowCoupon;
    public int regType;
    public boolean isCloseBaidu;
    public boolean isPayVerifyCard;
    public int realAuth;
    public String qq;
    public String qqurl;
    public String feedbackUrl;
    public String wechatMnqUrl;
    public String wechatPhoneUrl;
    public String ldyunMnqBgUrl;
    public String ldyunPhoneBgUrl;
    public String ldyunDownloadUrl;
    /**
     * pushHost and pushPort together give the push server's address.
     */
    public String pushHost;
    public int pushPort;
    /**
     * Each entry becomes one tile in FunctionGridAdapter.
     */
    public List<TabInfo> functions;

    /**
     * 用户中心的一个功能页：id 为页面编号。
     */
    public static class TabInfo {
        /**
         * FunctionGridAdapter compares this with 2000 and 4000 to choose a badge count.
         */
        public int id;
        public String name;
        public String icon;
    }
}
