/*
 * Shows the site in a MyWebView, starting at DataManager.HOME, and routes every link the page
 * follows back through loadWebUrl. Back goes to goWebBack first. The options menu is rebuilt from
 * DataManager.menuList each time it opens, and each item's id is its list index, so a pick loads
 * that entry's url.
 */
package com.evrara.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrara.R;
import com.evrara.entity.DataManager;

/**
 * 主页面：在MyWebView中显示网站，菜单为启动页获取的menuMap
 */
public class MainActivity extends Activity {
	private MyWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webView = (MyWebView) findViewById(R.id.webView);
		// 链接都在应用内打开，并由loadWebUrl记录
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadWebUrl(url);
				// Returning true tells the WebView the load was already handled, so it doesn't
				// load the url a second time itself.
				return true;
			}
		});
		webView.loadWebUrl(DataManager.HOME);
	}

	@Override
	public void onBackPressed() {
		// The default back handling, which closes the screen, runs only when goWebBack reports
		// false.
		if (!webView.goWebBack(webView.getUrl())) {
			super.onBackPressed();
		}
	}

	/**
	 * 菜单在每次打开时读取，服务器数据通常在本页面打开之后才到达
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs on every opening, so without the clear the items would be added again each
		// time.
		menu.clear();
		for (int i = 0; i < DataManager.menuList.size(); i++) {
			// The item id i is the list index that onOptionsItemSelected uses to find the url.
			menu.add(Menu.NONE, i, i, DataManager.menuList.get(i).title);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		webView.loadWebUrl(DataManager.menuList.get(item.getItemId()).url);
		return true;
	}
}
