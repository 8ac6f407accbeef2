/*
 * Wraps a game's forum listener; only the success callback is forwarded here.
 */
package com.mellario.sdkproxy.entry;

public class EnterGameForumListener extends Listener {
	public EnterGameForumListener(Object obj) {
		super(obj);
	}

	public void OnEnterGameForumSuccess() {
		invoke("OnEnterGameForumSuccess");
	}
}
