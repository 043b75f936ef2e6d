/*
 * Startup screen. When the network is available, it immediately opens GuideActivity on first
 * launch or MainActivity afterwards, finishes itself, and then requests the app menu JSON. The
 * HTTP callback parses "data.menu", "data.home" and "data.logout" into Menu lists, packs them into
 * a map and posts it to the handler, which copies them into DataManager's static fields. Because
 * finish() has already been called by then, the results only reach DataManager, not this screen.
 * Without network it only shows a toast and stays open.
 */
package com.evrara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evrara.R;
import com.evrara.bean.Menu;
import com.evrara.entity.DataManager;
import com.evrara.util.NetUtil;
import com.evrara.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面
 */
public class LoadingActivity extends Activity {
	public static final String TAG = "LoadingActivity";
	public static final int GET_DATA = 1;// 获取服务器请求数据
	/**
	 * Time in ms of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long lastBackTime = 0;

	/**
	 * Copies the map into DataManager only when the "menu" list is non-empty. HOME takes
	 * home[0].url and USERCENTER takes home[1].url, so "home" needs at least two entries or get(1)
	 * throws IndexOutOfBoundsException.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATA:
				if (msg.obj != null) {
					Map<String, List<Menu>> data = (Map<String, List<Menu>>) msg.obj;
					if (data.get("menu") != null && data.get("menu").size() > 0) {
						// clear() empties the old list object, which any holder of the old
						// reference also sees, before the field is pointed at the new list.
						DataManager.menuList.clear();
						DataManager.menuList = data.get("menu");
						DataManager.logoutList = data.get("logout");
						DataManager.USERCENTER = data.get("home").get(1).url;
						DataManager.HOME = data.get("home").get(0).url;// 念头号链接不要改变数组顺序

					}
				}
				// Message.obtain() has what = 0, which matches no case, so this message passes
				// through the switch with no effect.
				handler.sendMessage(Message.obtain());
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.activity_loading);
		// Without network, neither the redirect nor the request runs, so the user stays on this
		// screen.
		if (!NetUtil.isNetAvailable(this)) {
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			intentWhere();
			initData();

		}
	}

	/**
	 * 获取服务器请求数据
	 */
	private void initData() {
		HttpUtils http = new HttpUtils();
		// The GET is retried up to three times before onFailure is called.
		http.configRequestRetryCount(3);
		http.send(HttpRequest.HttpMethod.GET, DataManager.json_appmenu,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;

						try {
							JSONObject object = new JSONObject(result);

							// "data" must be an object holding "menu", "home" and "logout" arrays.
							// A missing object or array throws JSONException, which is only printed,
							// so no data is built.
							JSONObject dataObject = object
									.getJSONObject("data");
							JSONArray menuArray = dataObject
									.getJSONArray("menu");

							JSONArray homeArray = dataObject.getJSONArray("home");
							
							JSONArray logoutArray = dataObject.getJSONArray("logout");

							// Each entry keeps only "title" and "url"; optString gives an empty
							// string when a key is absent.
							List<Menu> menuList = new ArrayList<Menu>();
							for (int i = 0; i < menuArray.length(); i++) {
								JSONObject menuObj = menuArray.getJSONObject(i);
								Menu menu = new Menu();
								menu.title = menuObj.optString("title");

								menu.url = menuObj.optString("url");
								menuList.add(menu);
							}
							
							// Order matters here, because the handler reads index 0 as HOME and
							// index 1 as USERCENTER.
							List<Menu> homeList = new ArrayList<Menu>();
							for (int i = 0; i < homeArray.length(); i++) {
								JSONObject menuObj = homeArray.getJSONObject(i);
								Menu menu = new Menu();
								menu.title = menuObj.optString("title");

								menu.url = menuObj.optString("url");
								homeList.add(menu);
							}
							
							List<Menu> logoutList = new ArrayList<Menu>();
							for (int i = 0; i < logoutArray.length(); i++) {
								JSONObject menuObj = logoutArray.getJSONObject(i);
								Menu menu = new Menu();
								menu.title = menuObj.optString("title");

								menu.url = menuObj.optString("url");
								logoutList.add(menu);
							}
							Map<String, List<Menu>> data = new HashMap<String, List<Menu>>();
							data.put("menu", menuList);
							data.put("home", homeList);
							data.put("logout", logoutList);
							Message msg = handler.obtainMessage();
							msg.obj = data;
							msg.what = GET_DATA;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure only shows a toast, so DataManager keeps whatever it held
						// before.
						Toast.makeText(LoadingActivity.this,"亲~服务器系统升级中。。稍后再试", Toast.LENGTH_SHORT).show();
					}

				});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 判断是否是第一次进入应用程序，是就进入引导页面，不是就进入主页面
	 */
	public void intentWhere() {
		Intent intent = new Intent();
		// The flag is saved before the guide is shown, so leaving the guide early still skips it
		// on the next launch. GuideActivity sets the flag again on its last page.
		if (!SharedPreferencesUtils.getBoolean(getApplicationContext(),
				"showed_guide", false)) {// 第一次进入应用程序将会跳出引导界面
			intent.setClass(getApplicationContext(),
					GuideActivity.class);
			SharedPreferencesUtils.saveBoolean(getApplicationContext(),
					"showed_guide", true);
			startActivity(intent);
		} else {
			intent.setClass(getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The first press always shows the hint, since lastBackTime starts at 0. Example: a press
		// at 10000 ms shows the hint; a press at 12000 ms (2000 ≤ 3000) exits; a press at 14000 ms
		// instead would show the hint again.
		if (System.currentTimeMillis() - lastBackTime > 3000) {
			lastBackTime = System.currentTimeMillis();
			Toast.makeText(this, "再次点击返回键退出", Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 2:
			// Expects a non-null result intent carrying a "url" extra. The new address only
			// affects requests made after this point.
			String url = data.getExtras().getString("url");
			Toast.makeText(this, url, Toast.LENGTH_LONG).show();
			DataManager.json_appmenu = url;
			break;
		}

	}

}
