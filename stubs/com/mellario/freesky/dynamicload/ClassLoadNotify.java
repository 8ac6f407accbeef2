/*
 * Stand-in for the outside FreeSky SDK's class loading callback.
 */
package com.mellario.freesky.dynamicload;

public interface ClassLoadNotify {
	void result(String pkgName, long milliSec, Class<?> cls, Object obj);
}
