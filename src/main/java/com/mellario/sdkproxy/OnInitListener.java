/*
 * Game callbacks for plugin start-up; a failed load gives code 101, a failed init 102.
 */
package com.mellario.sdkproxy;

public interface OnInitListener {
	void onInitSuccess();

	void onInitFailure(int reason, String msg);
}
