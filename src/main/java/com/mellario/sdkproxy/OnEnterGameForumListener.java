/*
 * Game callbacks for the forum dialog; success is reported when the dialog closes.
 */
package com.mellario.sdkproxy;

public interface OnEnterGameForumListener {
	void OnEnterGameForumSuccess();

	void OnEnterGameForumFailure(int reason, String msg);
}
