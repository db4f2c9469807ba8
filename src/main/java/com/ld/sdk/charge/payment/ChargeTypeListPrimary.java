/*
 * Default charge-type order 7, 1, 3, used when ScreenFitUtils.isFileExists() is true.
 */
package com.ld.sdk.charge.payment;

import java.util.ArrayList;

class ChargeTypeListPrimary extends ArrayList<Integer> {
    ChargeTypeListPrimary() {
        add(7);
        add(1);
        add(3);
    }
}
