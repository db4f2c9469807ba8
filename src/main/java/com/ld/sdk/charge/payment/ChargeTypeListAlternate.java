/*
 * Default charge-type order 3, 1, 7, used when ScreenFitUtils.isFileExists() is false.
 */
package com.ld.sdk.charge.payment;

import java.util.ArrayList;

class ChargeTypeListAlternate extends ArrayList<Integer> {
    ChargeTypeListAlternate() {
        add(3);
        add(1);
        add(7);
    }
}
