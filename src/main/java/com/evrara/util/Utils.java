/*
 * Reads screen size in pixels from the context's display metrics and converts dp to px.
 */
package com.evrara.util;

import android.content.Context;

public class Utils {

	/** 窗口宽度(px) */
	public static int getWindowW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 窗口高度(px) */
	public static int getWindowH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp转px，四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		// For example, 22 dp at density 1.5 gives 33 px, and at 2.75 it gives 60.5, which rounds
		// to 61.
		return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
	}
}
