/*
 * Builds the SDK's configuration map from the application's manifest meta-data, or from a private
 * SharedPreferences file, and exposes it through a generic getter. create reads fixed keys and a
 * run of numbered extension keys, then takes the SDK type from the sdkId entry.
 * createFromPreferences reads the same kinds of values as strings when an sdkId has been saved,
 * and otherwise returns null.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SdkContext {
	// 公用的AndroidManifest.xml里meta-data
	public static final String KEY_DEBUG = "debug";

	// 需要手动添加到AndroidManifest.xml里的meta-data
	public static final String KEY_SDK_ID = "sdkId";
	public static final String KEY_APP_ID = "appId";
	public static final String KEY_APP_KEY = "appKey";
	public static final String KEY_MERCHANT_ID = "merchantId";
	public static final String KEY_SERVER_SEQ_NUM = "serverSeqNum";
	public static final String KEY_APP_EXT = "EXT";

	// SharedPreferences配置文件名
	public static final String CFG_FILE_NAME = "sdkConfig";

	private static final String TAG = "SdkContext";

	private int sdkType;
	private Map<String, Object> content;

	private SdkContext() {
		this.content = new HashMap<String, Object>();
	}

	private SdkContext(int sdkType) {
		this.sdkType = sdkType;
		this.content = new HashMap<String, Object>();
	}

	public static SdkContext create(Activity activity) throws PackageManager.NameNotFoundException {
		SdkContext ctx = new SdkContext();

		ApplicationInfo ai = activity.getPackageManager()
				.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		// metaData is null when the application declares no meta-data, and then the get calls
		// below throw NullPointerException.
		Bundle metaData = ai.metaData;

		// 公用的AndroidManifest.xml里meta-data
		ctx.put(KEY_DEBUG, metaData.get(KEY_DEBUG) == null ? "false" : metaData.get(KEY_DEBUG));

		// 需要手动添加到AndroidManifest.xml里的meta-data
		ctx.put(KEY_SDK_ID, metaData.get(KEY_SDK_ID));
		ctx.put(KEY_APP_ID, metaData.get(KEY_APP_ID));
		ctx.put(KEY_APP_KEY, metaData.get(KEY_APP_KEY));
		ctx.put(KEY_APP_EXT, metaData.get(KEY_APP_EXT));
		ctx.put(KEY_MERCHANT_ID, metaData.get(KEY_MERCHANT_ID));
		ctx.put(KEY_SERVER_SEQ_NUM, metaData.get(KEY_SERVER_SEQ_NUM));

		// 依次读取EXT0、EXT1……直到某项不存在
		if (ctx.get(KEY_APP_EXT) != null) {
			// Stores EXT0, EXT1 and so on until a key is missing. With only EXT0 and EXT1 present,
			// it puts EXT0, EXT1 and then a null EXT2, and stops; the null entry stays in the map.
			int i = 0;
			do {
				String ext = KEY_APP_EXT + i;
				ctx.put(ext, metaData.get(ext));
				i++;
			} while (ctx.get(KEY_APP_EXT + (i - 1)) != null);
		}

		// The cast needs sdkId to be an integer meta-data value. A string value throws
		// ClassCastException, and a missing one throws NullPointerException on unboxing.
		ctx.sdkType = (Integer) ctx.get(KEY_SDK_ID);

		Log.d(TAG, String.format("debug:%s\nsdkId:%s\nappId:%s\nmerchantId:%s\nserverSeqNum:%s",
				ctx.get(KEY_DEBUG), ctx.get(KEY_SDK_ID), ctx.get(KEY_APP_ID),
				ctx.get(KEY_MERCHANT_ID), ctx.get(KEY_SERVER_SEQ_NUM)));

		return ctx;
	}

	static SdkContext createFromPreferences(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(CFG_FILE_NAME, Context.MODE_PRIVATE);
		SdkContext ctx = null;

		if (prefs.contains(KEY_SDK_ID)) {
			// 如果有配置项
			ctx = new SdkContext();

			// Values are read with getString, so they must have been saved as strings. No debug or
			// EXT entries are read here, so isDebug is false and getExt returns null for such a
			// context.
			ctx.put(KEY_SDK_ID, prefs.getString(KEY_SDK_ID, null));
			ctx.put(KEY_APP_ID, prefs.getString(KEY_APP_ID, null));
			ctx.put(KEY_APP_KEY, prefs.getString(KEY_APP_KEY, null));
			ctx.put(KEY_MERCHANT_ID, prefs.getString(KEY_MERCHANT_ID, null));
			ctx.put(KEY_SERVER_SEQ_NUM, prefs.getString(KEY_SERVER_SEQ_NUM, null));

			// The saved sdkId must be integer text: "3" gives sdkType 3, while other text throws
			// NumberFormatException.
			ctx.sdkType = Integer.parseInt(ctx.<String>get(KEY_SDK_ID));
		}
		return ctx;
	}

	private void put(String key, Object val) {
		content.put(key, val);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) content.get(key);
	}

	/**
	 * getExt(0) looks up "EXT0", so the index maps straight onto the numbered keys that create
	 * stored.
	 */
	public Object getExt(int ext) {
		return get(KEY_APP_EXT + ext);
	}

	public int getSdkType() {
		return sdkType;
	}

	public boolean isDebug() {
		// Compares the value's text ignoring case, so a Boolean true or the string "TRUE" both
		// count. create stores "false" when the key is missing.
		return get(KEY_DEBUG) != null && get(KEY_DEBUG).toString().toLowerCase(Locale.getDefault()).equals("true");
	}

	public boolean isEmpty() {
		return content.isEmpty();
	}
}
