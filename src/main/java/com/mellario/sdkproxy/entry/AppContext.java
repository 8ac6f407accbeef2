/*
 * Holds static state for the whole process: a shared key-value map created when the class loads,
 * which static helpers read and write, and a running flag that init resets to false.
 */
package com.mellario.sdkproxy.entry;

import java.util.HashMap;
import java.util.Map;

public class AppContext {
	public static final String TAG = "sdkProxy";
	public static Map<String, Object> data;
	
	public static boolean isRunning;

	public static Object put(String key, Object val) {
		return data.put(key, val);
	}

	public static <T> T get(Object key) {
		return (T) data.get(key);
	}

	public static void clearData() {
		data.clear();
	}

	static {
		data = new HashMap<String, Object>();
	}
	
	public static void init() {
		isRunning = false;
	}
	
}
