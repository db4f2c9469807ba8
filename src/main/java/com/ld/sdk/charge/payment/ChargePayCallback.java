/*
 * Callbacks a payment flow reports to: success with or without a bill number, failure, an alert, a
 * scan URL to start, and a web page to show.
 */
package com.ld.sdk.charge.payment;

public interface ChargePayCallback {
    
    public abstract void paySuccess();
    
    public abstract void paySuccess(String billNo);
    
    public abstract void payFail();
    
    public abstract void payAlert(String msg);
    
    public abstract void payScanStart(String url, int requestType,
           int chargeType);
    
    public abstract void showWebView(String url, String
           referer);
}
