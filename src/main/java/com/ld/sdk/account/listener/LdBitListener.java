/*
 * Lets listeners take either the full balance report or just the balance and the usable coupon
 * count.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.ResultCode;

/**
 * 雷币余额。完整形式带余额、券数、兑换比例和充值页地址；只关心余额和可用券数的一方实现两参数形式。
 */
public interface LdBitListener {
    /**
     * Does nothing by default, so implementers override only the form they need.
     */
    default void ldBit(int ldbit, int couponCount) {
    }

    /**
     * bitNum 雷币余额，vbNum / vbNumInt 可用券数，ldRate / vbRate 兑换比例，url 充值页。
     */
    default void ldBit(int code, String bitNum, String vbNum, String ldRate, String vbRate, int vbNumInt, String url) {
        if (code == ResultCode.Result_Success) {
            // The short form runs only on success, and bitNum must parse as an int, otherwise
            // parseInt throws NumberFormatException.
            ldBit(Integer.parseInt(bitNum), vbNumInt);
        }
    }
}
