/*
 * Forwards the SDK's calls to a plugin object that PluginLoader creates, through a MethodExecutor
 * that queues calls until the plugin exists. init keeps the activity and init listener and starts
 * the load. When the load succeeds, LoaderListener gives the plugin to the executor, calls the
 * plugin's init and, if that works, replays the queued calls in order. login, pay,
 * enterUserCenter, enterGameForum and checkUpdate each store their listener in a field, so a load
 * or init failure can be reported to every listener set so far.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.sdkproxy.entry.Listener;

class SdkExecutor {
	Activity activity;
	MethodExecutor methodExecutor = new MethodExecutor();

	OnInitListener initListener;
	OnLoginListener loginListener;
	OnPayListener payListener;
	OnEnterGameForumListener enterGameForumListener;
	OnEnterUserCenterListener enterUserCenterListener;
	OnCheckUpdateListener checkUpdateListener;

	/**
	 * The loader calls LoaderListener back from inside load(), once the entry class has been
	 * created or has failed.
	 */
	private PluginLoader pluginLoader = new PluginLoader(new LoaderListener());

	class LoaderListener implements OnLoadPluginListener {
		
		private void notifyListenersFail(int reason, String msg) {
			
			
			// Each non-null listener gets the same code and message, in this fixed order: login,
			// pay, init, forum, user center, update.
			if(loginListener != null)
				loginListener.onLoginFailure(reason, msg);
			if(payListener != null)
				payListener.onPayFailure(reason, msg);
			if(initListener != null)
				initListener.onInitFailure(reason, msg);
			if(enterGameForumListener != null)
				enterGameForumListener.OnEnterGameForumFailure(reason, msg);
			if(enterUserCenterListener != null)
				enterUserCenterListener.OnEnterUserCenterFailure(reason, msg);
			if(checkUpdateListener != null)
				checkUpdateListener.onCheckUpdateFailure(reason, msg);
		}
		
		@Override
		public void onLoadPluginFailure() {
			// 加载插件失败
			notifyListenersFail(Listener.CODE_LOAD_PLUGIN_FAIL, "load plugin fial");
		}

		@Override
		public void onLoadPluginSuccess(Class<?> cls, Object obj) {
			// The target must be set before doInit, otherwise the init call would itself be
			// queued, return false and be reported as an init failure.
			methodExecutor.setObj(obj);
			
			
			//加载插件成功
			boolean initialized;
			// With an init listener, the plugin's init(Activity, Object) is called; without one,
			// its init(Activity) is called.
			if (initListener != null) {
				initialized = doInit(activity, initListener);
			} else {
				initialized = doInit(activity);
			}
			
			if (initialized) {
				// Queued calls run only after a successful init, so a plugin never receives, for
				// example, a login before its init.
				methodExecutor.invoke();
			} else {
				// 初始化失败
				notifyListenersFail(Listener.CODE_INIT_FAIL, "init fail");
			}
		}
		
	}

	boolean doInit(Activity activity) {
		return call("init", activity);
	}

	boolean doInit(Activity activity, OnInitListener listener) {
		return invoke("init", activity, listener);
	}

	/**
	 * Keeps the activity and listener, and loads the plugin unless a load is under way. The
	 * LoaderListener then inits the plugin and replays the queued calls.
	 */
	void init(Activity activity, OnInitListener listener) {
		this.activity = activity;
		this.initListener = listener;
		// A second init during a load is skipped, but it still replaces the activity and listener.
		// Because result() clears isLoading, a later init loads the plugin again.
		if (!pluginLoader.isLoading) {
			pluginLoader.load();
		}
	}

	boolean login(Activity activity, OnLoginListener listener) {
		loginListener = listener;
		return invoke("login", activity, listener);
	}

	boolean pay(Activity activity, Object order, OnPayListener listener) {
		payListener = listener;
		// The order is passed as a plain Object, so the plugin's pay must declare (Activity,
		// Object, Object) for the exact-type lookup to find it.
		return methodExecutor.invoke("pay", new Class[]{Activity.class, Object.class, Object.class},
				new Object[]{activity, order, listener});
	}

	boolean enterUserCenter(Activity activity, OnEnterUserCenterListener listener) {
		enterUserCenterListener = listener;
		return invoke("enterUserCenter", activity, listener);
	}

	boolean enterGameForum(Activity activity, OnEnterGameForumListener listener) {
		enterGameForumListener = listener;
		return invoke("enterGameForum", activity, listener);
	}

	boolean checkUpdate(Activity activity, OnCheckUpdateListener listener) {
		checkUpdateListener = listener;
		return invoke("checkUpdate", activity, listener);
	}

	/**
	 * Calls a plugin method that takes only the activity.
	 */
	boolean call(String method, Activity activity) {
		return methodExecutor.invoke(method, Activity.class, activity);
	}

	boolean onDestroy() {
		// Takes no arguments; while no plugin is set, it is queued like any other call and
		// replayed after init.
		return methodExecutor.invoke("onDestroy");
	}

	boolean onConfigurationChanged(Configuration newConfig) {
		return methodExecutor.invoke("onConfigurationChanged", Configuration.class, newConfig);
	}

	/**
	 * Calls a plugin method that takes (Activity, Object listener).
	 */
	private boolean invoke(String method, Activity activity, Object listener) {
		// The listener's type is given as Object, so plugin methods must declare (Activity,
		// Object) to be found, whatever listener class is passed.
		return methodExecutor.invoke(method, new Class[]{Activity.class, Object.class}, new Object[]{activity, listener});
	}
}
