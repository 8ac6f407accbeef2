/*
 * Game callbacks for one payment: success, or a reason code with a message.
 */
package com.mellario.sdkproxy;

public interface OnPayListener {
	void onPaySuccess();

	void onPayFailure(int reason, String msg);
}
