/*
 * Robolectric tests that drive the SdkProxy façade and fresh SdkExecutor instances against
 * FreePayment and FreeSkySdk, comparing the calls recorded by Recorder and the log lines. Tests
 * through SdkProxy share its static executor, already started by MainActivity in setUp, while
 * tests of the uninitialised or failing paths build their own SdkExecutor and drive its
 * LoaderListener directly. FreePayment's paid flag and FreeSkySdk's update answer persist between
 * tests, so each test that changes them resets them in finally.
 */
package com.mellario.sdkproxy;

import static com.mellario.sdkproxy.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.free.FreePayment;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.entry.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest {
	/** Used as anonymous subclasses, like a game's listeners, which the plugin reaches by reflection. */
	static class Recorder implements OnInitListener, OnLoginListener, OnPayListener, OnCheckUpdateListener,
			OnEnterGameForumListener, OnEnterUserCenterListener {
		/**
		 * Each callback appends its name, and for some the code and message, so a test compares
		 * the whole sequence at once.
		 */
		List<String> calls = new ArrayList<String>();

		public void onInitSuccess() {
			calls.add("onInitSuccess");
		}

		public void onInitFailure(int reason, String msg) {
			calls.add("onInitFailure " + reason);
		}

		public void onLoginSuccess(String userName, String uniqueName, String uid, String time) {
			calls.add("onLoginSuccess");
		}

		public void onLoginFailure(int reason, String msg) {
			calls.add("onLoginFailure " + reason);
		}

		public void onPaySuccess() {
			calls.add("onPaySuccess");
		}

		public void onPayFailure(int reason, String msg) {
			calls.add("onPayFailure " + reason + " " + msg);
		}

		public void onAskCheckUpdate(String updateMsg, String url) {
			calls.add("onAskCheckUpdate " + updateMsg + " " + url);
		}

		public void onNoneUpdate(String msg) {
			calls.add("onNoneUpdate");
		}

		public void onCheckUpdateFailure(int reason, String msg) {
			calls.add("onCheckUpdateFailure " + reason + " " + msg);
		}

		public void OnEnterGameForumSuccess() {
			calls.add("OnEnterGameForumSuccess");
		}

		public void OnEnterGameForumFailure(int reason, String msg) {
			calls.add("OnEnterGameForumFailure " + reason);
		}

		public void OnEnterUserCenterFailure(int reason, String msg) {
			calls.add("OnEnterUserCenterFailure " + reason);
		}
	}

	/**
	 * Has the six fields that pay reads by name, with tradeCode left null; the values come back in
	 * the log as orderCode|amount|title|description after a leading 0.
	 */
	static class Order {
		int amount = 600;
		String title = "Gold";
		String orderCode = "A1";
		String description = "100 coins";
		String callbackUrl = "http://localhost/notify";
		String tradeCode;
	}

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the lines logged while MainActivity started, so each test sees only its own.
		ShadowLog.clear();
	}

	@Test
	public void initReportsSuccess() {
		Recorder r = new Recorder() {};
		SdkProxy.init(activity, r);
		assertEquals(Arrays.asList("onInitSuccess"), r.calls);
	}

	@Test
	public void payAnswersWithThePaymentResult() {
		Recorder r = new Recorder() {};
		// FreePayment is unpaid by default, so this first pay is expected to fail with 106.
		SdkProxy.pay(activity, new Order(), r);
		FreePayment.setPaid(true);
		try {
			SdkProxy.pay(activity, new Order(), r);
		} finally {
			// Reset in finally because the paid flag is static and would carry into later tests.
			FreePayment.setPaid(false);
		}
		// An Object without the order fields is expected to fail with 103, and its fail log
		// carries the code and message instead of order data.
		SdkProxy.pay(activity, new Object(), r);
		assertEquals(Arrays.asList("onPayFailure 106 Pay Fail", "onPaySuccess",
				"onPayFailure 103 Freesky Pay Fail:Exception"), r.calls);
		// Each order logs sdkProxy_pay first, then a success or fail line with the same values.
		assertEquals(Arrays.asList("sdkProxy_pay 0|A1|600|Gold|100 coins", "sdkProxy_pay_fail 0|A1|600|Gold|100 coins",
				"sdkProxy_pay 0|A1|600|Gold|100 coins", "sdkProxy_pay_success 0|A1|600|Gold|100 coins",
				"sdkProxy_pay_fail 0|103|Freesky Pay Fail"), logs(AppContext.TAG));
	}

	@Test
	public void payBeforeInitIsReplayedOnceInitSucceeds() {
		// A fresh executor has no plugin yet, so pay returns false and nothing is reported until
		// init.
		SdkExecutor executor = new SdkExecutor();
		Recorder r = new Recorder() {};
		assertFalse(executor.pay(activity, new Order(), r));
		assertTrue(r.calls.isEmpty());
		// init reports onInitSuccess first, then replays the queued pay, which fails because
		// FreePayment is unpaid.
		executor.init(activity, r);
		assertEquals(Arrays.asList("onInitSuccess", "onPayFailure 106 Pay Fail"), r.calls);
	}

	@Test
	public void checkUpdateFollowsTheSdkAnswer() {
		Recorder r = new Recorder() {};
		try {
			// Three checks: no update, then an offer, then a failure, which is expected as code
			// 104 with FreeSkySdk's message.
			SdkProxy.checkUpdate(activity, r);
			FreeSkySdk.getInstance().setUpdateAnswer("v2", "http://localhost/v2.apk", null);
			SdkProxy.checkUpdate(activity, r);
			FreeSkySdk.getInstance().setUpdateAnswer(null, null, "offline");
			SdkProxy.checkUpdate(activity, r);
		} finally {
			FreeSkySdk.getInstance().setUpdateAnswer(null, null, null);
		}
		assertEquals(Arrays.asList("onNoneUpdate", "onAskCheckUpdate v2 http://localhost/v2.apk",
				"onCheckUpdateFailure 104 offline"), r.calls);
		// Without a listener the plain doCheckUpdate runs, which logs exactly that name; the
		// listener form logs "doCheckUpdate(listener)".
		SdkProxy.checkUpdate(activity);
		assertTrue(logs(FreeSkySdk.TAG).contains("doCheckUpdate"));
	}

	@Test
	public void lifecycleCallsReachTheSdk() {
		SdkProxy.activeReport(activity);
		SdkProxy.onCreate(activity);
		SdkProxy.onResume(activity);
		SdkProxy.onPause(activity);
		SdkProxy.onConfigurationChanged(new Configuration());
		SdkProxy.onDestroy();
		SdkProxy.release(activity);
		// release is expected to reach FreeSkySdk's onDestroy, so onDestroy appears twice, and
		// activeReport appears as doActiveReport.
		assertEquals(Arrays.asList("doActiveReport", "onCreate", "onResume", "onPause", "onConfigurationChanged",
				"onDestroy", "onDestroy"), logs(FreeSkySdk.TAG));
	}

	@Test
	public void accountCallsReachThePlugin() {
		SdkExecutor executor = new SdkExecutor();
		executor.init(activity, null);
		Recorder r = new Recorder() {};
		// After init these calls return true, and no callback is expected to fire during the
		// calls.
		assertTrue(executor.login(activity, r));
		assertTrue(executor.enterUserCenter(activity, r));
		assertTrue(executor.enterGameForum(activity, r));
		assertTrue(r.calls.isEmpty());
	}

	@Test
	public void missingPluginReportsLoadFailure() throws Exception {
		// Defines its own PluginLoader, whose Class.forName then cannot find the entry class.
		ClassLoader hiding = new ClassLoader(getClass().getClassLoader()) {
			// Hides the entry class and defines PluginLoader itself, so PluginLoader's lookups
			// come through here; every other class goes to the parent.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.endsWith(".SdkProxyEntry"))
					throw new ClassNotFoundException(name);
				if (!name.equals(PluginLoader.class.getName()))
					return super.loadClass(name, resolve);
				try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] code = in.readAllBytes();
					return defineClass(name, code, 0, code.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		SdkExecutor executor = new SdkExecutor();
		Recorder r = new Recorder() {};
		// The load failure is expected to reach this init listener as code 101.
		executor.initListener = r;
		Class<?> cls = hiding.loadClass(PluginLoader.class.getName());
		// OnLoadPluginListener comes from the parent loader, so the redefined PluginLoader still
		// accepts the executor's normal LoaderListener.
		Object loader = cls.getConstructor(OnLoadPluginListener.class).newInstance(executor.new LoaderListener());
		cls.getMethod("load").invoke(loader);
		assertEquals(Arrays.asList("onInitFailure 101"), r.calls);
		// The loader's public isLoading flag is expected to be cleared after the failed load.
		assertFalse((Boolean) cls.getField("isLoading").get(loader));
	}

	@Test
	public void loadOrInitFailureReachesEveryListener() {
		SdkExecutor executor = new SdkExecutor();
		Recorder r = new Recorder() {};
		executor.initListener = r;
		// These calls are queued; the expected list fixes the order of the failure reports, which
		// differs from the order of the calls.
		executor.login(activity, r);
		executor.pay(activity, new Order(), r);
		executor.enterUserCenter(activity, r);
		executor.enterGameForum(activity, r);
		executor.checkUpdate(activity, r);
		executor.new LoaderListener().onLoadPluginFailure();
		assertEquals(Arrays.asList("onLoginFailure 101", "onPayFailure 101 load plugin fial", "onInitFailure 101",
				"OnEnterGameForumFailure 101", "OnEnterUserCenterFailure 101",
				"onCheckUpdateFailure 101 load plugin fial"), r.calls);

		r.calls.clear();
		// A loaded class that is not a plugin again gives six callbacks, the third being init
		// failure 102.
		executor.new LoaderListener().onLoadPluginSuccess(Object.class, new Object());
		assertEquals(6, r.calls.size());
		assertEquals("onInitFailure 102", r.calls.get(2));
	}
}
