/*
 * Single callback that receives the decoded image on the UI thread.
 */
package com.zalrorix.framework.local;

import android.graphics.Bitmap;

/**
 * 从存储卡读图完成的回调；读不到时bitmap为null
 */
public interface LocalTaskLoadImageFromSDCardInterface {
	void localTaskLoadImageFromSDCardInterface(Bitmap bitmap);
}
