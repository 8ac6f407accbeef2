/*
 * Stand-in for the outside FreeSky SDK's update callback.
 */
package com.mellario.freesky;

public interface UpdateListener {
	void onFail(String msg);

	void onAskUpdate(String updateMsg, String url);

	void onNoneUpdate(String msg);
}
