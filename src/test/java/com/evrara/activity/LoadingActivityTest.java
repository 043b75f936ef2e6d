/*
 * Runs LoadingActivity against AppServer and Robolectric shadows. The tests check that
 * showed_guide picks GuideActivity or MainActivity, and that the menu request fills DataManager or
 * leaves it alone on failure or on an answer without data. They also check that no network gives a
 * toast and starts nothing, and that the loading ring's Timer thread ends with the screen. Tests
 * that change the static DataManager.json_appmenu restore it in finally.
 */
package com.evrara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evrara.bean.Menu;
import com.evrara.entity.DataManager;
import com.evrara.util.SharedPreferencesUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	static final String FAILURE = "亲~服务器系统升级中。。稍后再试";

	/**
	 * Binds to the port named in app.domain, so the app's requests reach this server. If the
	 * property is unset, URI.create gets null and throws.
	 */
	static AppServer startServer() throws Exception {
		return new AppServer(URI.create(System.getProperty("app.domain")).getPort());
	}

	/**
	 * Polls for up to 10 s, idling the main looper each round so that callbacks posted from
	 * background threads run, then fails with "timed out" if the condition never held.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstLaunchOpensGuideAndFillsMenuFromServer() throws Exception {
		AppServer server = startServer();
		try {
			// Starting from an empty list means the wait below ends only once the server's menu
			// has been stored.
			DataManager.menuList = new ArrayList<Menu>();
			LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			Intent next = shadowOf(app()).getNextStartedActivity();
			assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(activity.isFinishing());
			assertTrue(SharedPreferencesUtils.getBoolean(app(), "showed_guide", false));

			waitFor(() -> !DataManager.menuList.isEmpty());
			assertEquals(3, DataManager.menuList.size());
			assertEquals("我的投资", DataManager.menuList.get(1).title);
			// The urls are absolute against the server because AppServer rewrites the relative
			// urls in appmenu.json.
			assertEquals(server.url() + "/appV1/loanListUI?app=true&appversion=V1", DataManager.HOME);
			assertEquals(server.url() + "/appV1/weiUser?app=true&appversion=V1", DataManager.USERCENTER);
			assertEquals(server.url() + "/appV1/weiLogout?app=true&appversion=V1", DataManager.logoutList.get(0).url);
		} finally {
			server.stop();
		}
	}

	@Test
	public void noNetworkStaysWithToastAndRequestsNothing() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetUtil.isNetAvailable returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// back: the first press only warns, a second one within 3 s closes the screen
		activity.onBackPressed();
		assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closedScreenStopsTheRingTimer() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The thread snapshot taken before launch means only timers started by this screen are
		// counted.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		View ring = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// The ring is drawn once before counting, so a timer started on the first draw is
		// included.
		ring.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		List<Thread> timers = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads "Timer-N" by default.
			if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
				timers.add(thread);
			}
		}
		assertEquals(1, timers.size());
		// Once destroy runs, the timer thread has 2 s to end on its own.
		controller.pause().stop().destroy();
		timers.get(0).join(2000);
		assertFalse(timers.get(0).isAlive());
	}

	@Test
	public void laterLaunchOpensMainAndServerDownKeepsMenu() throws Exception {
		SharedPreferencesUtils.saveBoolean(app(), "showed_guide", true);
		List<Menu> menu = new ArrayList<Menu>();
		menu.add(new Menu("kept", "http://127.0.0.1/kept"));
		DataManager.menuList = menu;
		String home = DataManager.HOME;
		// No AppServer runs in this test, so the menu request is expected to fail. The kept menu
		// and HOME must survive the failure.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> FAILURE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(menu, DataManager.menuList);
		assertEquals(home, DataManager.HOME);
	}

	@Test
	public void answerWithoutDataKeepsMenu() throws Exception {
		AppServer server = startServer();
		String endpoint = DataManager.json_appmenu;
		try {
			DataManager.json_appmenu = server.url() + "/app/log"; // answers {"status":"ok"}
			List<Menu> menu = new ArrayList<Menu>();
			DataManager.menuList = menu;
			Robolectric.buildActivity(LoadingActivity.class).setup();
			// The log entry shows that the request reached the server. The sleep and idle then
			// give the posted callback time to run before the check.
			waitFor(() -> server.logs.size() == 1);
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(menu, DataManager.menuList);
		} finally {
			DataManager.json_appmenu = endpoint;
			server.stop();
		}
	}

	@Test
	public void requestTwoSetsMenuEndpoint() {
		String endpoint = DataManager.json_appmenu;
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is off so that the launch sends no menu request while the endpoint is being
		// changed.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		try {
			// Request code 2 with a url extra makes that url the menu endpoint and shows it in a
			// toast.
			activity.onActivityResult(2, 0, new Intent().putExtra("url", "http://127.0.0.1:1/menu"));
			assertEquals("http://127.0.0.1:1/menu", ShadowToast.getTextOfLatestToast());
			assertEquals("http://127.0.0.1:1/menu", DataManager.json_appmenu);
		} finally {
			DataManager.json_appmenu = endpoint;
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loadingRingTurnsDotsRed() throws Exception {
		MyLoadingView view = new MyLoadingView(app());
		int w = app().getResources().getDisplayMetrics().widthPixels;
		int h = app().getResources().getDisplayMetrics().heightPixels;
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// This is a point 2 px beyond 22 dp right of centre. At width 320 and density 1, x = 160 +
		// 22 + 2 = 184.
		final int x = w / 2 + com.evrara.util.Utils.dip2px(app(), 22) + 2, y = h / 2;
		view.draw(new Canvas(bitmap));
		assertEquals(Color.GRAY, bitmap.getPixel(x, y));
		// The view is redrawn until that pixel turns red. NATIVE graphics mode is what gives
		// getPixel real pixels.
		waitFor(() -> {
			view.draw(new Canvas(bitmap));
			return bitmap.getPixel(x, y) == Color.RED;
		});
	}
}
