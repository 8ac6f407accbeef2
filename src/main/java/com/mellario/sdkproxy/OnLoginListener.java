/*
 * Game callbacks for login: names, uid and time on success, or a failure code.
 */
package com.mellario.sdkproxy;

public interface OnLoginListener {
	void onLoginSuccess(String userName, String uniqueName, String uid, String time);

	void onLoginFailure(int reason, String msg);
}
