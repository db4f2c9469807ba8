/*
 * Feeds literal XML replies to the static readers of Result, LdCoinResult and Query and checks the
 * fields they fill. Result takes its values from attributes of a state element: the wx reader
 * fills the pay fields, while the alipay reader takes only orderString. LdCoinResult and Query
 * read the text of child elements.
 */
package com.ld.sdk.charge.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay server's XML replies (root "ldmnq") as the charge flow reads them. */
@RunWith(RobolectricTestRunner.class)
public class PayReplyParsersTest {

    @Test
    public void wechatReplyFillsThePayFields() {
        Result r = Result.readXmlDataWx("<ldmnq><state value=\"0\" desc=\"ok\" appid=\"wx1\" prepayid=\"pp\""
                + " partnerid=\"pa\" package=\"Sign=WXPay\" noncestr=\"n\" timestamp=\"17\" sign=\"s\"/></ldmnq>");
        assertEquals(0, r.resultCode);
        assertEquals("ok", r.message);
        assertEquals("wx1", r.wxId);
        assertEquals("pp", r.wxPrepayId);
        assertEquals("pa", r.wxPartnerId);
        assertEquals("Sign=WXPay", r.wxPackageValue);
        assertEquals("n", r.wxNonceStr);
        assertEquals("17", r.wxTimeStamp);
        assertEquals("s", r.wxSign);
    }

    @Test
    public void alipayReplyReadsOrderStringAndIgnoresWechatFields() {
        Result r = Result.readXmlDataAlipay(
                "<ldmnq><state value=\"1\" desc=\"unpaid\" orderString=\"o=1\" appid=\"wx1\"/></ldmnq>");
        assertEquals(1, r.resultCode);
        assertEquals("unpaid", r.message);
        assertEquals("o=1", r.orderString);
        assertNull(r.wxId);
    }

    @Test
    public void malformedOrEmptyRepliesGiveNoResult() {
        // Empty input, a missing "ldmnq" root, a wrong root, blank text and a non-numeric state
        // each give null instead of throwing.
        assertNull(Result.readXmlDataWx(""));
        assertNull(Result.readXmlDataWx("<state value=\"0\"/>"));
        assertNull(Result.readXmlDataAlipay("<other/>"));
        assertNull(LdCoinResult.readXmlData("  "));
        assertNull(Query.readXmlDataQuery("<ldmnq><state>x</state></ldmnq>"));
    }

    @Test
    public void coinResultKeepsStatusBillAndOrder() {
        LdCoinResult r = LdCoinResult.readXmlData(
                "<ldmnq><status>2</status><msg>no coins</msg><billno>B7</billno><out_order_id>O9</out_order_id></ldmnq>");
        assertEquals(2, r.status);
        assertEquals("no coins", r.msg);
        assertEquals("B7", r.billNo);
        assertEquals("O9", r.outOrderId);
    }

    @Test
    public void queryReadsStateAndTransaction() {
        Query q = Query.readXmlDataQuery("<ldmnq><state>1</state><transactionID>T3</transactionID></ldmnq>");
        assertEquals(1, q.state);
        assertEquals("T3", q.transactionID);
    }
}
