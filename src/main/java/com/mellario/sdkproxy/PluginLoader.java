package com.mellario.sdkproxy;

import com.mellario.freesky.dynamicload.ClassLoadNotify;

public class PluginLoader implements ClassLoadNotify {
	private static final String PLUGIN_CLS = "com.mellario.sdkproxy.entry.SdkProxyEntry";
	
	public boolean isLoading;
	public boolean isLoaded;
	
	private OnLoadPluginListener listener;

	public PluginLoader(OnLoadPluginListener listener) {
		this.listener = listener;
		this.isLoading = false;
		this.isLoaded = false;
	}

	/**
	 * Loads the entry class from the class path and reports through result() with an empty package
	 * name. If loading or instantiating throws, the exception is printed and result() reports a
	 * failure.
	 */
	public void load() {
		isLoading = true;
		
		try {
			Class<?> cls = Class.forName(PLUGIN_CLS);
			result("", 0, cls, cls.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
			result(null, 0, null, null);
		}
	}

	@Override
	public void result(String pkgName, long milliSec, Class<?> cls, Object obj) {
		isLoading = false;
		// An empty package name still counts as loaded. Only a null value means failure.
		if (pkgName != null && cls != null && obj != null) {
			this.isLoaded = true;
			listener.onLoadPluginSuccess(cls, obj);
		} else {
			this.isLoaded = false;
			listener.onLoadPluginFailure();
		}
	}
}
