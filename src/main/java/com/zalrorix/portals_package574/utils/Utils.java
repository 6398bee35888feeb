/*
 * Static helpers: one reads a stream into a string, the others fill a page's listview and
 * nodatatext pair with rows or with an empty message.
 */
package com.zalrorix.portals_package574.utils;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalrorix.portals_package574.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 工具方法
 */
public class Utils {

	/**
	 * 以UTF-8读完整个流并关闭，失败返回已读到的部分
	 */
	public static String inputStream2String(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Decoding as UTF-8 happens only once the whole stream has been read.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException; the bytes read so far are decoded with the platform
		// default charset, not UTF-8.
		return new String(out.toByteArray());
	}

	/**
	 * 在root的listview中按news_item显示rows的from[0]与from[1]；rows为空时在nodatatext显示emptyText
	 */
	public static void showList(Context context, View root,
			List<? extends Map<String, ?>> rows, String[] from, String emptyText) {
		// news_item's title and content views receive from[0] and from[1], so from needs at least
		// two keys when rows are present.
		showList(context, root, rows, R.layout.news_item, from, new int[] {
				R.id.title, R.id.content }, emptyText);
	}

	/**
	 * 同上，按layout把rows的from各字段显示在to各视图中
	 */
	public static void showList(Context context, View root,
			List<? extends Map<String, ?>> rows, int layout, String[] from,
			int[] to, String emptyText) {
		ListView listView = (ListView) root.findViewById(R.id.listview);
		TextView nodata = (TextView) root.findViewById(R.id.nodatatext);
		// null and empty rows are handled alike, and from and to are not used on this branch,
		// which is why callers pass null for from with null rows.
		if (rows == null || rows.size() == 0) {
			nodata.setText(emptyText);
			nodata.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Each call sets a new SimpleAdapter, replacing any earlier one.
			listView.setAdapter(new SimpleAdapter(context, rows, layout, from, to));
		}
	}
}
