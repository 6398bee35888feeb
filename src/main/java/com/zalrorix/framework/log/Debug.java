/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.zalrorix.framework.log;

import android.util.Log;

/**
 * 调试输出
 */
public class Debug {
	private static final String TAG = "portals";

	public static void out(String msg) {
		// Adding the empty string turns a null message into the text "null".
		Log.d(TAG, "" + msg);
	}
}
