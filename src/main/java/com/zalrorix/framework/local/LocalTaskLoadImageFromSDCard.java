/*
 * Decodes one image file into a Bitmap off the UI thread and hands it to the callback.
 * setBackInterface must be called before execute, or the result is dropped.
 */
package com.zalrorix.framework.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 在后台从存储卡读取一张图片，execute的参数是文件路径
 */
public class LocalTaskLoadImageFromSDCard extends AsyncTask<String, Integer, Bitmap> {
	private LocalTaskLoadImageFromSDCardInterface back;

	public void setBackInterface(LocalTaskLoadImageFromSDCardInterface back) {
		this.back = back;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// decodeFile returns null for a missing file or one it cannot decode.
		return BitmapFactory.decodeFile(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (back != null) {
			back.localTaskLoadImageFromSDCardInterface(result);
		}
	}
}
