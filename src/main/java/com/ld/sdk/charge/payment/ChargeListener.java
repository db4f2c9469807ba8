package com.ld.sdk.charge.payment;

/**
 * Callbacks from the charge screen for item, pay and coupon choices.
 */
public abstract interface ChargeListener {

	public abstract void onItemClick(int paramInt);

	public abstract void onPayClick(int paramInt1, int paramInt2);

	public abstract void onCouponsChange(Coupon paramCoupon);
}
