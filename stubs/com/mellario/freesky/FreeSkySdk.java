/*
 * Stand-in for the outside FreeSky SDK, which cannot be had here. Each call logs one line naming
 * itself. There is no update server: doCheckUpdate(listener) answers onNoneUpdate unless a test's
 * own call to setUpdateAnswer has made it offer an update or fail.
 */
package com.mellario.freesky;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public class FreeSkySdk {
	public static final String TAG = "FreeSkySdk";

	private static FreeSkySdk instance;

	private String updateMsg;
	private String updateUrl;
	private String failMsg;

	public static synchronized FreeSkySdk getInstance() {
		if (instance == null) {
			instance = new FreeSkySdk();
		}
		return instance;
	}

	public void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
	}

	public void doActiveReport() {
		Log.i(TAG, "doActiveReport");
	}

	public void doCheckUpdate() {
		Log.i(TAG, "doCheckUpdate");
	}

	public void doCheckUpdate(UpdateListener listener) {
		Log.i(TAG, "doCheckUpdate(listener)");
		if (failMsg != null) {
			listener.onFail(failMsg);
		} else if (updateUrl != null) {
			listener.onAskUpdate(updateMsg, updateUrl);
		} else {
			listener.onNoneUpdate("no update");
		}
	}

	/**
	 * For tests only: a url offers an update, a failMsg makes the check fail, nulls mean no update.
	 */
	public void setUpdateAnswer(String updateMsg, String updateUrl, String failMsg) {
		this.updateMsg = updateMsg;
		this.updateUrl = updateUrl;
		this.failMsg = failMsg;
	}
}
