/*
 * Game callbacks for an update check: an offered update with its url, no update, or a failure
 * code.
 */
package com.mellario.sdkproxy;

public interface OnCheckUpdateListener {
	void onAskCheckUpdate(String updateMsg, String url);

	void onNoneUpdate(String msg);

	void onCheckUpdateFailure(int reason, String msg);
}
