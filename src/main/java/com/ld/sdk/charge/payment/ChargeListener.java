/*
 * Callbacks for a list item click, a pay click with charge and request types, and a coupon change.
 */
package com.ld.sdk.charge.payment;

public abstract interface ChargeListener {

	public abstract void onItemClick(int position);

	public abstract void onPayClick(int chargeType, int requestType);

	public abstract void onCouponsChange(Coupon coupon);
}
