package com.mellario.sdkproxy;

import static org.junit.Assert.assertTrue;

import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.entry.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startLoadsAndInitsThePlugin() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(logged(FreeSkySdk.TAG, "init"));
		assertTrue(logged(AppContext.TAG, "sdkProxy_init"));
	}
}
