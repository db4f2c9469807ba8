package com.ld.sdk.charge.payment;

/**
 * Results of a payment attempt, delivered on the UI thread.
 */
public abstract interface PayCallback2 {
    
    public abstract void paySuccess();
    
    public abstract void paySuccess(String paramString);
    
    public abstract void payFail();
    
    public abstract void payAlert(String paramString);
    
    /**
     * Gets the scan URL, the request type and the charge type.
     */
    public abstract void paySCanStart(String paramString, int 
           paramInt1, int paramInt2);
    
    public abstract void showWebView(String paramString1, String 
           paramString2);
}
