package com.ld.sdk.charge.entry;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay server's XML replies (root "ldmnq") as the charge flow reads them. */
@RunWith(RobolectricTestRunner.class)
public class PayReplyParsersTest {

    @Test
    public void malformedOrEmptyRepliesGiveNoResult() {
        assertNull(Result.readXmlDataWx(""));
        assertNull(Result.readXmlDataWx("<state value=\"0\"/>"));
        assertNull(Result.readXmlDataAlipay("<other/>"));
        assertNull(LdCoinResult.readXmlData("  "));
    }
}
