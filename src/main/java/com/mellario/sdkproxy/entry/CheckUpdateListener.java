/*
 * Wraps a game's update-check listener, held as Object, and forwards each callback by method name
 * and parameter types through invoke.
 */
package com.mellario.sdkproxy.entry;

public class CheckUpdateListener extends Listener {
	public CheckUpdateListener(Object obj) {
		super(obj);
	}

	public void onCheckUpdateFailure(int reason, String msg) {
		invoke("onCheckUpdateFailure", int.class, String.class, reason, msg);
	}

	public void onAskCheckUpdate(String updateMsg, String url) {
		invoke("onAskCheckUpdate", String.class, String.class, updateMsg, url);
	}

	public void onNoneUpdate(String msg) {
		invoke("onNoneUpdate", String.class, msg);
	}
}
