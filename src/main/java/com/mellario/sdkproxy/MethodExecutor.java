/*
 * Calls methods by name on a target object through reflection, and holds back calls made before a
 * target exists. Until setObj gives a non-null target, each invoke stores the method name with its
 * types and arguments in an insertion-ordered map and returns false. invoke() with no arguments
 * then replays those calls in first-call order and clears the map.
 */
package com.mellario.sdkproxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class MethodExecutor {
	class Pair {
		public Class<?>[] types;
		public Object[] args;
		
		public Pair(Class[] types, Object[] args) {
			this.types = types;
			this.args = args;
		}
	}
	
	private Object obj;
	private Map<String, Pair> mapping;
	
	public MethodExecutor() {
		mapping = new LinkedHashMap<String, Pair>();
	}
	
	/**
	 * Replays the queue in the order the calls were first made, then empties it.
	 */
	public void invoke() {
		for (String method: mapping.keySet()) {
			Pair pair = mapping.get(method);
			invoke(method, pair.types, pair.args);
		}
		mapping.clear();
	}
	
	public boolean invoke(String method) {
		return invoke(method, new Class[0], new Object[0]);
	}
	
	public boolean invoke(String method, Class<?> t, Object arg) {
		return invoke(method, new Class[]{t}, new Object[]{arg});
	}
	
	public boolean invoke(String method, Class<?>[] types, Object[] args) {
		boolean ret = false;
		if (obj == null) {
			// The map is keyed by method name, so a second queued call to the same method replaces
			// the first call's arguments but keeps the first call's place in the replay order.
			mapping.put(method, new Pair(types, args));
		} else {
			try {
				// getMethod finds only public methods and needs the given types to match the
				// declared parameter types exactly; any failure, including an exception thrown
				// inside the method, is printed and returns false.
				obj.getClass().getMethod(method, types).invoke(obj, args);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public void setObj(Object obj) {
		this.obj = obj;
	}
}
