/*
 * Builds a list of Coupon objects from coupon XML, fed tag by tag by a caller driving an
 * XmlPullParser. A couponlist start tag creates the list and a coupon start tag creates the
 * current coupon. The child tags fill that coupon's fields, and a coupon end tag appends it to the
 * list. getCoupons returns the result, or null if no couponlist tag was seen.
 */
package com.ld.sdk.charge.payment;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class CouponParser {
	final PayRequester requester;
	private List coupons;
	private Coupon currentCoupon;

	CouponParser(PayRequester requester) {
		this.requester = requester;
		this.coupons = null;
		this.currentCoupon = null;
	}

	/**
	 * Field tags read their child text with nextText. Any exception, such as a non-numeric integer
	 * value, is printed and only that tag is skipped.
	 */
	final void parseStartTag(String tag, XmlPullParser parser) {
		try {
			// 开始解析节点
			if (tag != null && "couponlist".trim().equals(tag)) {
				this.coupons = new ArrayList();
			} else if (tag != null && "coupon".trim().equals(tag)) {
				this.currentCoupon = new Coupon();
			} else if (tag != null && "coupon_id".trim().equals(tag))
				this.currentCoupon.couponId = parser.nextText();
			else if (tag != null && "coupon_desc".trim().equals(tag))
				this.currentCoupon.couponDesc = parser.nextText();
			else if (tag != null && "coupon_type".trim().equals(tag))
				this.currentCoupon.couponType = Integer.parseInt(parser.nextText());
			else if (tag != null && "coupon_right".trim().equals(tag)) {
				// Type 1 stores the right times ten with one decimal, so "0.85" becomes "8.5".
				// Other types expect "condition,value", so "100,10" gives condition "100" and
				// value "10"; any other part count leaves both unset.
				this.currentCoupon.couponRight = parser.nextText();
				if (this.currentCoupon != null
						&& this.currentCoupon.couponType == 1) {
					double value = Double
							.valueOf(this.currentCoupon.couponRight).doubleValue()
							* 10.0D;
					this.currentCoupon.rightValue = String.format("%.1f",Double.valueOf(value));
					this.currentCoupon.rightCondition = null;
				} else {
					String[] parts = this.currentCoupon.couponRight.split(",");

					if ((parts != null) && (parts.length == 2)) {
						this.currentCoupon.rightCondition = parts[0];
						this.currentCoupon.rightValue = parts[1];
					}
				}
			} else if (((tag == null) || (!"game_code".trim().equals(tag)))
					&& ((tag == null) || (!"game_name".trim().equals(tag)))) {
				// game_code and game_name are skipped; is_date is true when the value is 0, and
				// is_available when it is 1.
				if (tag != null && "is_date".trim().equals(tag))
					this.currentCoupon.isDate = (Integer.parseInt(parser
							.nextText()) == 0);
				else if (tag != null && "min_date".trim().equals(tag))
					this.currentCoupon.minDate = parser.nextText();
				else if (tag != null && "real_amount".trim().equals(tag))
					this.currentCoupon.realAmount = parser.nextText();
				else if (tag != null && "is_available".trim().equals(tag))
					this.currentCoupon.isAvailable = (Integer.parseInt(parser
							.nextText()) == 1);
				else if (tag != null && "remaining_amount".trim().equals(tag))
					this.currentCoupon.remainingAmount = Integer.parseInt(parser
							.nextText());
				else if (tag != null && "coupon_log_id".trim().equals(tag))
					this.currentCoupon.couponLogId = parser.nextText();
				else if (tag != null && "max_limit".trim().equals(tag))
					this.currentCoupon.maxLimit = Integer.parseInt(parser
							.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the current coupon only on a coupon end tag, and only after a couponlist start has
	 * created the list.
	 */
	final void parseEndTag(String tag, XmlPullParser parser) {
		if ((tag == null) || (!"couponlist".trim().equals(tag)))
			if ((tag != null) && ("coupon".trim().equals(tag)))
				if (this.coupons != null)
					this.coupons.add(this.currentCoupon);
	}

	public List getCoupons() {
		return this.coupons;
	}
}
