/*
 * Stand-in for the outside billing SDK's order.
 */
package com.mellario.free;

public class PayOrder {
	public int payAmount;
	public String orderCode;
	public String title;
	public String description;
	public String notifyUrl;
}
