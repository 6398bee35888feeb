/*
 * Manages one directory under the external storage root. The constructor fixes its absolute path,
 * and the instance methods check, write and delete files there. isExistDir and createDir take
 * their own path, also relative to the storage root, separate from the instance directory.
 */
package com.zalrorix.portals_package574.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 存储卡上的缓存目录，路径相对于存储卡根目录
 */
public class FileManager {
	private String dirPath;

	public FileManager(String dir) {
		dirPath = toFile(dir).getAbsolutePath();
	}

	private static File toFile(String dir) {
		return new File(Environment.getExternalStorageDirectory(), dir);
	}

	public static boolean isExistDir(String dir) {
		return toFile(dir).isDirectory();
	}

	public boolean createDir(String dir) {
		// mkdirs creates any missing parents and returns false if the directory already exists or
		// cannot be made.
		return toFile(dir).mkdirs();
	}

	/**
	 * 清空本目录下的文件
	 */
	public void deleteAllFile() {
		File[] files = new File(dirPath).listFiles();
		// listFiles returns null when the directory is missing or unreadable, which leaves nothing
		// to delete.
		if (files != null) {
			for (File f : files) {
				// Subdirectories are left in place; only plain files are deleted.
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	public String getDirPath() {
		return dirPath;
	}

	/**
	 * 地址中最后一个/之后的部分作为文件名
	 */
	public String getFileName(String url) {
		// With no slash, lastIndexOf returns -1 and the whole url is the name; for a/b/c.png the
		// name is c.png.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public boolean isFileExist(String fileName) {
		return new File(dirPath, fileName).isFile();
	}

	/**
	 * 把流写成本目录下的文件
	 */
	public File saveFile(String fileName, InputStream in) throws IOException {
		File dir = new File(dirPath);
		// Creates the directory if needed before writing; an existing file of the same name is
		// overwritten.
		dir.mkdirs();
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		out.close();
		return file;
	}
}
