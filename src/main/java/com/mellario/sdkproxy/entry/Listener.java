package com.mellario.sdkproxy.entry;

import java.lang.reflect.Method;

/**
 * 错误代码参考
 * 
 */
public class Listener {
	/** 加载插件失败代码 */
	public static final int CODE_LOAD_PLUGIN_FAIL = 101;
	/** 初始化失败代码 **/
	public static final int CODE_INIT_FAIL = 102;
	/** 系统操作调用不成功代码 */
	public static final int CODE_SYSTEM_ERROR = 103;
	/** 服务器返回错误代码 **/
	public static final int CODE_SERVER_ERROR = 104;
	/** 未登录代码 **/
	public static final int CODE_UNLOGIN = 105;
	/** SDK 调用失败 */
	public static final int CODE_THIRD_PARTY_FAIL = 106;

	/**
	 * The user's callback object. Every invoke looks up a public method on it by name and exact
	 * parameter types.
	 */
	protected Object obj;

	public Listener(Object obj) {
		this.obj = obj;
	}

	/**
	 * Made accessible, so that a callback declared in a class that is not public, such as an
	 * anonymous listener, can be invoked from this package.
	 */
	private Method getMethod(String method, Class<?>... types) throws NoSuchMethodException {
		Method m = obj.getClass().getMethod(method, types);
		m.setAccessible(true);
		return m;
	}

	/**
	 * 执行用户回调，可直接通过反射调用回调，也可以通过继承OnXxxListener接口实现对应的onXxxSuccess、onXxxFailure等接口实现
	 * 
	 * @param method
	 *            要执行的回调方法名
	 * @param type1
	 *            执行方法的第一个参数的类型
	 * @param type2
	 *            执行方法的第二个参数的类型
	 * @param arg1
	 *            执行方法的第一个参数，若无，可为null
	 * @param arg2
	 *            执行方法的第二个参数，若无，可为null
	 */
	protected void invoke(String method, Class<?> type1, Class<?> type2, Object arg1, Object arg2) {
		// getMethod matches declared parameter types exactly. A missing method, and any exception
		// thrown by the callback itself, is printed and swallowed.
		try {
			getMethod(method, type1, type2).invoke(obj, arg1, arg2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行用户回调，可直接通过反射调用回调，也可以通过继承OnXxxListener接口实现对应的onXxxSuccess、onXxxFailure等接口实现
	 * 
	 * @param method
	 *            要执行的回调方法名
	 * @param type
	 *            要执行方法的参数类型
	 * @param arg
	 *            要执行方法的参数，如果没有可以设置为null
	 */
	protected void invoke(String method, Class<?> type, Object arg) {
		try {
			getMethod(method, type).invoke(obj, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行用户回调，可直接通过反射调用回调，也可以通过继承OnXxxListener接口实现对应的onXxxSuccess、onXxxFailure等接口实现
	 * 
	 * @param method
	 *            要执行的回调方法名
	 * @param types
	 *            要执行方法的参数的类型
	 * @param args
	 *            要执行方法的参数，若无，可为空
	 */
	protected void invoke(String method, Class<?>[] types, Object... args) {
		try {
			getMethod(method, types).invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行用户回调，可直接通过反射调用回调，也可以通过继承OnXxxListener接口实现对应的onXxxSuccess、onXxxFailure等接口实现
	 * 
	 * @param method
	 *            要执行的回调方法名
	 * @param args
	 *            要执行方法的参数，如果多于1个则使用一维数组
	 */
	protected void invoke(String method, Object... args) {
		// Types are taken from the runtime classes of the arguments, so every argument must be
		// non-null; this line is outside the try. Primitive parameters never match. For example,
		// passing 5 yields Integer.class, which will not find a method taking int.
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = args[i].getClass();
		}
		
		try {
			getMethod(method, types).invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
