/*
 * Builds yuan display strings on top of NumberUtil.formatMoney, adding the currency sign or the
 * original-price prefix.
 */
package com.ld.sdk.charge.util;

import com.ld.sdk.common.util.NumberUtil;

/**
 * 金额显示（元）。
 */
public class MoneyUtil {

    public static String formatNumber(double number) {
        return NumberUtil.formatMoney(number);
    }

    public static String formatAmount(String yuan) {
        // A null or non-numeric string throws here, before any formatting.
        return "¥" + formatNumber(Double.parseDouble(yuan));
    }

    public static String formatOldAmount(String yuan) {
        return "原价" + formatAmount(yuan);
    }

    /** 以分计的金额换成元。 */
    public static String fenToYuan(String fen) {
        // Dividing by 100.0 keeps the fraction: "1250" gives 12.5, shown as "12.5"; a non-integer
        // string throws NumberFormatException.
        return formatNumber(Long.parseLong(fen) / 100.0);
    }
}
