/*
 * Static click debouncers that share one lastClickTime across every caller. Each check compares
 * the current time with the previous check and then records the current time, so clicks on
 * different buttons gate each other.
 */
package com.drasatro.merchant.listener;

import com.drasatro.merchant.util.LogHelper;

public class InterceptFastClickHelper {
	private static final int MIN_SPACE_TIME = 700; // 700毫秒内不能点击
	private static long lastClickTime = 0;

	// 返回值是 boolean：true 已经不是连续点击
	public static boolean isClickEnable() {
		long currentTime = System.currentTimeMillis();

		LogHelper.d("currentTime:" + String.valueOf(currentTime));
		LogHelper.d("lastClickTime:" + String.valueOf(lastClickTime));

		// The gap must exceed 700 ms: checks at 1000 and 1600 give 600, so this returns false, and
		// a gap of exactly 700 is also refused.
		boolean isClickEnable = currentTime - lastClickTime > MIN_SPACE_TIME;
		lastClickTime = currentTime;

		return isClickEnable;
	}

	// 返回值是 boolean：true 是连续点击
	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();

		boolean isFastClick = !(currentTime - lastClickTime > MIN_SPACE_TIME);
		lastClickTime = currentTime;
		return isFastClick;
	}

	public static void sleepThread() {
		boolean isPrintLog = true;
		if (isPrintLog) {
			try {
				Thread.sleep(1200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
