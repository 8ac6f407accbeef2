/*
 * Robolectric tests of the plugin entry: the forum web dialog and the configuration read from the
 * manifest's meta-data. The dialog test opens a url, inspects the dialog's views by position,
 * closes it with the close image and checks that the game listener hears success on each close,
 * and a second openUrl shows the same dialog again. The configuration test edits the package's
 * meta-data bundle in place and rebuilds SdkContext to show how the EXT switch, numbered EXT
 * entries and a missing SDK id behave.
 */
package com.mellario.sdkproxy.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.sdkproxy.MainActivity;
import com.mellario.sdkproxy.OnEnterGameForumListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkProxyEntryTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void forumDialogLoadsTheUrlAndReportsClosing() {
		final List<String> calls = new ArrayList<String>();
		OnEnterGameForumListener user = new OnEnterGameForumListener() {
			public void OnEnterGameForumSuccess() {
				calls.add("success");
			}

			public void OnEnterGameForumFailure(int reason, String msg) {
				calls.add("failure");
			}
		};
		SdkProxyEntry plugin = new SdkProxyEntry();
		plugin.openUrl(activity, new EnterGameForumListener(user), "http://localhost/forum");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Finds the WebView by the fixed id it carries in the dialog.
		WebView web = dialog.findViewById(0x401);
		assertEquals("http://localhost/forum", shadowOf(web).getLastLoadedUrl());
		// Child positions are checked too: the panel's first child is the title bar, whose first
		// child is the close image and second the title text.
		ViewGroup panel = (ViewGroup) web.getParent();
		ViewGroup titleBar = (ViewGroup) panel.getChildAt(0);
		ImageView close = (ImageView) titleBar.getChildAt(0);
		assertEquals("论坛", ((TextView) titleBar.getChildAt(1)).getText().toString());
		// Non-null bitmaps show that the panel background, the close icon and the panel's second
		// child image were all decoded.
		assertNotNull(((BitmapDrawable) panel.getBackground()).getBitmap());
		assertNotNull(((BitmapDrawable) close.getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) panel.getChildAt(1)).getDrawable()).getBitmap());

		close.performClick();
		// Pending main-looper tasks are run before checking, so the dismissal and its callback are
		// done.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("success"), calls);

		// Reopening shows the same Dialog again with the new url instead of creating another.
		plugin.openUrl(activity, new EnterGameForumListener(user), "http://localhost/forum/2");
		assertTrue(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals("http://localhost/forum/2", shadowOf(web).getLastLoadedUrl());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the dialog by any means, not only through the close image, reports success.
		assertEquals(Arrays.asList("success", "success"), calls);
	}

	@Test
	public void configurationComesFromTheManifest() throws Exception {
		SdkContext ctx = new SdkProxyEntry().getContext(activity);
		assertEquals(1, ctx.getSdkType());
		assertTrue(ctx.isDebug());
		assertEquals("sampleApp", ctx.get(SdkContext.KEY_APP_ID));
		assertEquals("sampleKey", ctx.get(SdkContext.KEY_APP_KEY));
		assertEquals("sampleMerchant", ctx.get(SdkContext.KEY_MERCHANT_ID));
		assertEquals("sampleSeq", ctx.get(SdkContext.KEY_SERVER_SEQ_NUM));

		// The mutable package info lets the test change the meta-data that SdkContext.create
		// reads.
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.putString("EXT0", "a");
		// EXT0 alone gives null: the numbered values are read only once the EXT key is present.
		assertNull(SdkContext.create(activity).getExt(0));
		metaData.putString("EXT", "on");
		metaData.putString("EXT1", "b");
		metaData.putString("EXT3", "d");
		ctx = SdkContext.create(activity);
		assertEquals("a", ctx.getExt(0));
		assertEquals("b", ctx.getExt(1));
		// EXT3 is set but expected to read as null, while EXT0 and EXT1 are read.
		assertNull(ctx.getExt(3));

		metaData.remove(SdkContext.KEY_SDK_ID);
		// Without the SDK id key, create is expected to throw NullPointerException.
		assertThrows(NullPointerException.class, () -> SdkContext.create(activity));
	}
}
