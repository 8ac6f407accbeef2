/*
 * Logs a statistics event under AppContext.TAG as the event, a space, then the values joined by
 * '|'.
 */
package com.mellario.sdkproxy.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mellario.sdkproxy.entry.AppContext;

public class SdkTool {
	/**
	 * No statistics server is named, so a data point is one log line with the event and its
	 * values; nothing is sent.
	 */
	public static void setDataPoint(Activity activity, String event, String... values) {
		// Event sdkProxy_pay with values 0, A1 and 600 gives "sdkProxy_pay 0|A1|600"; with no
		// values the line ends in a space.
		Log.i(AppContext.TAG, event + " " + TextUtils.join("|", values));
	}
}
