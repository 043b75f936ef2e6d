/*
 * Shared static state and HTTP helpers: menu lists, a session cookie string, and endpoint URLs
 * built from the app.domain system property. httpPost sends a request carrying that cookie and
 * returns the response body. errorLog turns a throwable's stack trace into text and posts it to
 * the log endpoint through httpPost.
 */
package com.evrara.entity;

import com.evrara.bean.Menu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DataManager {

	public static List<Menu> menuList = new ArrayList<Menu>();
	public static List<Menu> logoutList = new ArrayList<Menu>();
	
	public static String cookies;

	/**
	 * The URL fields below are concatenated once, during class initialization, so changing domain
	 * afterwards does not alter them.
	 */
	public static String domain=System.getProperty("app.domain", "");
	public static String json_appmenu = domain + "/app/appMenu?app=true";
	public static String json_appuser = domain + "/app/appUserId?app=true";
	public static String SHARE_STATE = domain + "/app/shareCallback?app=true&appversion=V1";
	public static String json_apppwd = domain + "/app/updatePwd?appversion=V1";
	public static String versionUrl = domain + "/app/version?appversion=V1";
	public static String logUrl = domain + "/app/log";

	public static String homeIndex = "loanListUI";
	public static String userIndex = "/app/weiUser?app=true";
	
	public static String USERCENTER = domain + "/appV1/weiUser?app=true&appversion=V1";
	public static String HOME = domain + "/appV1/loanListUI?app=true&appversion=V1";
	public static String LOGOUT = domain + "/appV1/weiLogout?app=true&appversion=V1";
	
	public static String USER_ID = "USER_ID";
	public static String LOGIN_ID = "";
	
	public static String shareState = "";
	
	/**
	 * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000.
	 */
	public static int LOCK_TIME = 1000*60*10;
	
	/**
	 * 
	 * @param action 路径
	 * @param method 请求方式
	 * @param parameter 请求参数
	 * @return 响应内容
	 */
	public static String httpPost(String action, String method, String parameter) {

		HttpURLConnection conn = null;
		String strData = null;

		try {

			URL url = new URL(action);

			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod(method);
			// Every request carries the current cookies value, so it needs to be assigned before
			// calls that rely on the session.
			conn.addRequestProperty("Cookie", cookies);

			// 连接
			conn.connect();

			// 写数据
			if (parameter != null && !"".equals(parameter)) {
				// A body is written only for a non-empty parameter, encoded with the platform
				// default charset.
				conn.getOutputStream().write(parameter.getBytes());
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder builder = new StringBuilder();

			// readLine drops line breaks, so a multi-line response comes back joined into one
			// string.
			while ((strData = reader.readLine()) != null) {
				builder.append(strData);
			}
			strData = builder.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a connect or read taking longer than 10 s, yields null, so
			// callers have to check for it.
			strData = null;

		} finally{
			if(conn!=null){
				conn.disconnect();
			}
		}

		return strData;
	}
	
	/**
	 * 错误日志上传
	 * @param exp
	 */
	public static void errorLog(Throwable exp){
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		exp.printStackTrace(printWriter);
		// The trace is URL-encoded and sent as the form field log; the response is ignored.
		httpPost(logUrl,"POST","log=" + URLEncoder.encode(result.toString()));
	}

}
