/*
 * Wraps a game's init listener; only onInitSuccess is forwarded from this class.
 */
package com.mellario.sdkproxy.entry;

public class InitListener extends Listener {
	public InitListener(Object obj) {
		super(obj);
	}

	public void onInitSuccess() {
		invoke("onInitSuccess");
	}
}
