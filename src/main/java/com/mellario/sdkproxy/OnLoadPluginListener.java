/*
 * Told by the plugin loader whether the entry class loaded, with its class and instance.
 */
package com.mellario.sdkproxy;

public interface OnLoadPluginListener {
	void onLoadPluginSuccess(Class<?> cls, Object obj);

	void onLoadPluginFailure();
}
