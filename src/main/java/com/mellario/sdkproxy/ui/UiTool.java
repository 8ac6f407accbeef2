/*
 * Helpers for plugin UI built in code: dp-to-pixel sizes and drawables decoded from class-path
 * PNGs.
 */
package com.mellario.sdkproxy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The plugin has no Android resources of its own: its images are PNGs on the class path beside
 * this class.
 */
public class UiTool {
	public static int dip2px(Context context, int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static Bitmap getBitmap(String name) {
		// A missing PNG gives a null stream, and decodeStream then returns null instead of
		// throwing.
		try (InputStream in = UiTool.class.getResourceAsStream(name + ".png")) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Drawable getDrawable(Context context, String name) {
		return new BitmapDrawable(context.getResources(), getBitmap(name));
	}
}
