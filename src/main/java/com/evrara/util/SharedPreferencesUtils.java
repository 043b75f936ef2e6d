/*
 * Reads and writes boolean settings in the private SharedPreferences file config. saveBoolean
 * commits before it returns, and getBoolean gives defValue for a key that was never saved.
 */
package com.evrara.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写，全部保存在同一个SharedPreferences文件中
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}
}
