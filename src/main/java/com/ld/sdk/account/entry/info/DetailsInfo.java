/*
 * Holds one bill or coin detail line: description, amount, charge type and time.
 */
package com.ld.sdk.account.entry.info;

/**
 * 账单 / 雷币明细，amount 以分为单位。
 */
public class DetailsInfo {
    public String desc;
    public String amount;
    public int chargetype;
    public String createtime;
}
