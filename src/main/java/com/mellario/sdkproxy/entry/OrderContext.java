/*
 * Converts between a caller's order object and a string map by reading and writing its fields
 * through reflection, using fixed field names. createContext copies five fields into the map as
 * text. createOrder writes the map back into those fields, parsing the amount as an int, and also
 * sets the trade-code field, which createContext never reads.
 */
package com.mellario.sdkproxy.entry;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OrderContext {
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_TRADE_CODE = "tradeCode";
	public static final String KEY_ORDER_NUM = "orderCode";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_CALLBACK_URL = "callbackUrl";

	private Map<String, String> content;

	public OrderContext() {
		content = new HashMap<String, String>();
	}

	public void put(String k, String v) {
		content.put(k, v);
	}

	public String get(String k) {
		return content.get(k);
	}

	public boolean isEmpty() {
		return content.isEmpty();
	}

	public static OrderContext createContext(Object target) throws IllegalAccessException, NoSuchFieldException {
		OrderContext ctx = new OrderContext();
		Class<?> clazz = target.getClass();

		Field field;

		// getDeclaredField looks only at the target's own class, so a field inherited from a
		// superclass throws NoSuchFieldException. setAccessible lets private fields be read.
		field = clazz.getDeclaredField(KEY_AMOUNT);
		field.setAccessible(true);
		// String.valueOf turns a null field value into the text "null" rather than a null entry.
		ctx.put(KEY_AMOUNT, String.valueOf(field.get(target)));

		field = clazz.getDeclaredField(KEY_TITLE);
		field.setAccessible(true);
		ctx.put(KEY_TITLE, String.valueOf(field.get(target)));

		// The order number comes from a field named orderCode, which is the value of
		// KEY_ORDER_NUM, not "orderNum".
		field = clazz.getDeclaredField(KEY_ORDER_NUM);
		field.setAccessible(true);
		ctx.put(KEY_ORDER_NUM, String.valueOf(field.get(target)));

		field = clazz.getDeclaredField(KEY_DESCRIPTION);
		field.setAccessible(true);
		ctx.put(KEY_DESCRIPTION, String.valueOf(field.get(target)));

		field = clazz.getDeclaredField(KEY_CALLBACK_URL);
		field.setAccessible(true);
		ctx.put(KEY_CALLBACK_URL, String.valueOf(field.get(target)));

		return ctx;
	}

	public static Object createOrder(Object target, OrderContext ctx) throws IllegalAccessException, NoSuchFieldException {
		Class<?> clazz = target.getClass();

		Field field;

		field = clazz.getDeclaredField(KEY_AMOUNT);
		field.setAccessible(true);
		// parseInt throws NumberFormatException for text that is not an integer, such as "12.5" or
		// "null". The resulting Integer is unboxed when the field is an int.
		field.set(target, Integer.parseInt(ctx.get(KEY_AMOUNT)));

		field = clazz.getDeclaredField(KEY_TITLE);
		field.setAccessible(true);
		field.set(target, ctx.get(KEY_TITLE));

		field = clazz.getDeclaredField(KEY_ORDER_NUM);
		field.setAccessible(true);
		field.set(target, ctx.get(KEY_ORDER_NUM));

		field = clazz.getDeclaredField(KEY_DESCRIPTION);
		field.setAccessible(true);
		field.set(target, ctx.get(KEY_DESCRIPTION));

		field = clazz.getDeclaredField(KEY_CALLBACK_URL);
		field.setAccessible(true);
		field.set(target, ctx.get(KEY_CALLBACK_URL));

		field = clazz.getDeclaredField(KEY_TRADE_CODE);
		field.setAccessible(true);
		// The trade code is only in the map if a caller put it there; otherwise get returns null
		// and the field is set to null.
		field.set(target, ctx.get(KEY_TRADE_CODE));

		return target;
	}
}
