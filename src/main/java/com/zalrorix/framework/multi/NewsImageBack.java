/*
 * Downloads one image url into a file named fileName through FileManager. It then decodes that
 * file with the given options, and the Bitmap becomes the task result.
 */
package com.zalrorix.framework.multi;

import android.graphics.BitmapFactory;

import com.zalrorix.portals_package574.utils.FileManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一张图片存入fileManager的目录，结果为解码后的Bitmap，tag为文件名
 */
public class NewsImageBack extends NetTask {
	private String fileName;
	private String url;
	private BitmapFactory.Options options;
	private FileManager fileManager;

	public NewsImageBack(String fileName, String url,
			BitmapFactory.Options options, FileManager fileManager) {
		this.fileName = fileName;
		this.url = url;
		this.options = options;
		this.fileManager = fileManager;
		// The tag is the file name, so the success callback can tell which image arrived.
		setTag(fileName);
	}

	@Override
	public boolean doTask() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(10000);
			InputStream in = conn.getInputStream();
			File file = fileManager.saveFile(fileName, in);
			in.close();
			conn.disconnect();
			setResult(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Success is judged by the decoded Bitmap alone: an exception or an undecodable file
		// leaves the result null, so doTask returns false.
		return getResult() != null;
	}
}
