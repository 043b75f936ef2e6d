/*
 * Keeps the gesture password in the private SharedPreferences file lock_pattern under the key
 * pattern, as one string of dot indices, and removes it on clear. commit writes before it returns,
 * so a read right after sees the change.
 */
package com.evrara.guesture.myview;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 手势密码保存在应用的SharedPreferences中，图案按点的序号(0-8)连成字符串
 */
public class LockPatternUtils {
	public static final String FILE_NAME = "lock_pattern";
	public static final String KEY_PATTERN = "pattern";
	private final Context mContext;

	public LockPatternUtils(Context context) {
		mContext = context;
	}

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 清除手势密码 */
	public void clearLock(Context context) {
		getSp(context).edit().remove(KEY_PATTERN).commit();
	}

	/** 保存手势密码 */
	public void saveLockPattern(List<Integer> pattern) {
		StringBuilder sb = new StringBuilder();
		for (int cell : pattern) {
			// Each index is a single digit (0-8), so no separator is needed: 0,1,2,5,8 becomes
			// "01258".
			sb.append(cell);
		}
		getSp(mContext).edit().putString(KEY_PATTERN, sb.toString()).commit();
	}
}
