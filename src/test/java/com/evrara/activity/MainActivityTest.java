/*
 * Tests MainActivity with HOME set to a local address. Links followed through the WebViewClient
 * load in MyWebView. Back walks past the login.jsp and weiLogout pages to HOME, then closes the
 * screen. The options menu mirrors DataManager.menuList, and a pick loads the matching url.
 */
package com.evrara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.evrara.R;
import com.evrara.entity.DataManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String SITE = "http://127.0.0.1/appV1/";
	private MainActivity activity;
	private MyWebView webView;
	private ShadowWebView shadow;

	@Before
	public void setUp() {
		// HOME is set before the activity is built because onCreate loads it.
		DataManager.HOME = SITE + "loanListUI";
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = (MyWebView) activity.findViewById(R.id.webView);
		shadow = shadowOf(webView);
	}

	private void follow(String url) {
		// The client must claim the load and hand it to the view, so the url becomes the last one
		// loaded.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url));
		assertEquals(url, shadow.getLastLoadedUrl());
	}

	@Test
	public void backSkipsExcludedPagesThenCloses() {
		assertEquals(DataManager.HOME, shadow.getLastLoadedUrl());
		follow(SITE + "login.jsp");
		follow(SITE + "weiLogout");
		follow(SITE + "detail");

		// From detail, a single back lands on HOME, passing weiLogout and login.jsp.
		activity.onBackPressed();
		assertEquals(DataManager.HOME, shadow.getLastLoadedUrl());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuListsFetchedMenuAndLoadsPick() {
		DataManager.menuList = new ArrayList<com.evrara.bean.Menu>();
		DataManager.menuList.add(new com.evrara.bean.Menu("首页", SITE + "loanListUI"));
		DataManager.menuList.add(new com.evrara.bean.Menu("帮助中心", SITE + "help"));
		Menu menu = new RoboMenu(activity);
		// onCreateOptionsMenu runs before onPrepareOptionsMenu, as Android calls them.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertEquals(2, menu.size());
		assertEquals("帮助中心", menu.getItem(1).getTitle());

		// The click reaches onOptionsItemSelected with item id 1, which selects menuList entry 1.
		shadowOf(activity).clickMenuItem(menu.getItem(1).getItemId());
		assertEquals(SITE + "help", shadow.getLastLoadedUrl());
	}
}
