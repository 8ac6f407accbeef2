/*
 * Wraps a game's pay listener and forwards success, or failure with its code and message, by
 * method name.
 */
package com.mellario.sdkproxy.entry;

public class PayListener extends Listener {
	public PayListener(Object obj) {
		super(obj);
	}

	public void onPaySuccess() {
		invoke("onPaySuccess");
	}

	public void onPayFailure(int reason, String msg) {
		invoke("onPayFailure", int.class, String.class, reason, msg);
	}
}
