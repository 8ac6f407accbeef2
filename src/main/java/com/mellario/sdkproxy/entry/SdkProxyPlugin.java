/*
 * Every SdkProxy entry point has a method here with the same name and, listeners aside, the same
 * parameters, so adding a call to SdkProxy means adding its twin here. The two init and
 * checkUpdate overloads match the SdkProxy overloads with and without a listener.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The calls that SdkProxy makes on the plugin through reflection. Listeners are the user's own
 * objects, passed as Object.
 */
public interface SdkProxyPlugin {
	void init(Activity activity);

	void init(Activity activity, Object listener);

	void login(Activity activity, Object listener);

	void pay(Activity activity, Object order, Object listener);

	void enterUserCenter(Activity activity, Object listener);

	void enterGameForum(Activity activity, Object listener);

	void checkUpdate(Activity activity);

	void checkUpdate(Activity activity, Object listener);

	void activeReport(Activity activity);

	void onCreate(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);

	void release(Activity activity);
}
