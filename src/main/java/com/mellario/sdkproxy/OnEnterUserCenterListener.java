/*
 * Game callback for the user center, which reports only a failure with its code.
 */
package com.mellario.sdkproxy;

public interface OnEnterUserCenterListener {
	void OnEnterUserCenterFailure(int reason, String msg);
}
