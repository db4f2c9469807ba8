/*
 * A new DecimalFormat is built on each call, so formatMoney shares no formatter between threads.
 */
package com.ld.sdk.common.util;

import java.text.DecimalFormat;

/**
 * 金额显示。
 */
public class NumberUtil {

    /** 最多两位小数，去掉末尾的 0，如 6.0 显示 "6"，6.50 显示 "6.5"。 */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.##").format(money);
    }
}
