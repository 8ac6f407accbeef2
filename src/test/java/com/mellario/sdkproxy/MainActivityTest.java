/*
 * Checks that starting MainActivity loads and initialises the plugin, judged by the log lines of
 * FreeSkySdk and of the proxy.
 */
package com.mellario.sdkproxy;

import static org.junit.Assert.assertTrue;

import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.entry.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Collects only the messages logged under one tag, in logging order.
	 */
	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void startLoadsAndInitsThePlugin() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(logs(FreeSkySdk.TAG).contains("init"));
		// Matches SdkTool's format: event sdkProxy_init with the single value 0.
		assertTrue(logs(AppContext.TAG).contains("sdkProxy_init 0"));
	}
}
