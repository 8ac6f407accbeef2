/*
 * Routes each static game call to one shared SdkExecutor. Calls with a listener go to typed
 * executor methods, while the listener-less calls go through executor.call with a string that is
 * the name of the matching SdkProxyPlugin method, so renaming one means changing the other.
 * onDestroy and onConfigurationChanged take no Activity and have their own executor methods.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Static façade that a game calls. Calls made before the plugin is loaded and initialised are
 * queued and replayed once init succeeds.
 */
public class SdkProxy {
	/**
	 * Shared by every static method, so all calls in the process go through one executor and its
	 * queue.
	 */
	private static SdkExecutor executor = new SdkExecutor();

	public static void init(Activity activity) {
		executor.init(activity, null);
	}

	public static void init(Activity activity, OnInitListener listener) {
		executor.init(activity, listener);
	}

	public static void login(Activity activity, OnLoginListener listener) {
		executor.login(activity, listener);
	}

	/**
	 * The order object declares the fields amount, title, orderCode, description, callbackUrl and
	 * tradeCode.
	 */
	public static void pay(Activity activity, Object order, OnPayListener listener) {
		// The order goes on as a plain Object; SdkProxyTest expects an object without these fields
		// to fail with code 103.
		executor.pay(activity, order, listener);
	}

	public static void enterUserCenter(Activity activity, OnEnterUserCenterListener listener) {
		executor.enterUserCenter(activity, listener);
	}

	public static void enterGameForum(Activity activity, OnEnterGameForumListener listener) {
		executor.enterGameForum(activity, listener);
	}

	public static void checkUpdate(Activity activity) {
		executor.call("checkUpdate", activity);
	}

	public static void checkUpdate(Activity activity, OnCheckUpdateListener listener) {
		executor.checkUpdate(activity, listener);
	}

	public static void activeReport(Activity activity) {
		executor.call("activeReport", activity);
	}

	public static void onCreate(Activity activity) {
		executor.call("onCreate", activity);
	}

	public static void onResume(Activity activity) {
		executor.call("onResume", activity);
	}

	public static void onPause(Activity activity) {
		executor.call("onPause", activity);
	}

	public static void onDestroy() {
		executor.onDestroy();
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		executor.onConfigurationChanged(newConfig);
	}

	public static void release(Activity activity) {
		executor.call("release", activity);
	}
}
