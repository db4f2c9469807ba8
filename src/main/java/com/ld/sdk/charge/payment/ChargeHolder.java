/*
 * Declares an empty public class with no fields or methods.
 */
package com.ld.sdk.charge.payment;

public class ChargeHolder{

}
