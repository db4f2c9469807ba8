/*
 * Holds one user message with its type, content, image, creation time and link.
 */
package com.ld.sdk.account.entry.info;

/**
 * 用户消息：msgType 1 我的、2 活动、3 系统；createTime 毫秒。
 */
public class AccountMsgInfo {
    public int id;
    public int msgType;
    public String msgContent;
    public String msgImgUrl;
    public long createTime;
    public int linkType;
    public String msgLink;
}
