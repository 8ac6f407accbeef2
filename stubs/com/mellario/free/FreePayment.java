/*
 * Stand-in for the outside billing SDK, which cannot be had here. It answers unpaid
 * (onPaymentFail), before init as well, and pays only after a test's own call to setPaid(true).
 */
package com.mellario.free;

import android.util.Log;

public class FreePayment {
	public static final String TAG = "FreePayment";

	private static boolean paid;

	public static void init() {
		Log.i(TAG, "init");
	}

	public static void pay(PayOrder order, PaymentListener listener) {
		Log.i(TAG, "pay " + order.orderCode + " " + order.payAmount);
		if (paid) {
			listener.onPaymentSuccess(order);
		} else {
			listener.onPaymentFail(order);
		}
	}

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean paid) {
		FreePayment.paid = paid;
	}
}
