/*
 * Stand-in for the outside billing SDK's payment callback.
 */
package com.mellario.free;

public interface PaymentListener {
	void onPaymentSuccess(PayOrder order);

	void onPaymentFail(PayOrder order);
}
