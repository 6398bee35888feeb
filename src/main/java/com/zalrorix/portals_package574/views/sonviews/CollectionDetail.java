/*
 * Lists the favourites saved on the device, grouped by section. For each channel in the
 * ChannelList passed as the mChannelList extra, it reads the string set stored under that
 * channel's section id in the COLLECTION preferences. It adds one row per title, with the section
 * name as the second line. Sections keep the channel-list order, and titles within a section come
 * out sorted.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.entity.channel.Channel;
import com.zalrorix.portals_package574.entity.channel.ChannelList;
import com.zalrorix.portals_package574.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * 我的收藏：本机收藏的条目按栏目列出。收藏存在设置文件COLLECTION中，键为栏目编号，值为条目标题的集合。
 */
public class CollectionDetail extends Activity {
	public static final String COLLECTION = "collection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		ChannelList channelList = (ChannelList) getIntent()
				.getSerializableExtra("mChannelList");
		SharedPreferences prefs = getSharedPreferences(COLLECTION, MODE_PRIVATE);
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Without the extra no rows are built, and only the no-collect text is passed to the list.
		if (channelList != null) {
			for (Channel channel : channelList.getChannelVec()) {
				// A section id with nothing stored yields an empty set and adds no rows. The
				// TreeSet sorts titles, so "b" and "a" are listed as a, then b.
				for (String title : new TreeSet<String>(prefs.getStringSet(
						channel.getSectionId(), new HashSet<String>()))) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("title", title);
					row.put("content", channel.getSectionName());
					rows.add(row);
				}
			}
		}
		Utils.showList(this, getWindow().getDecorView(), rows, new String[] {
				"title", "content" }, getString(R.string.no_collect));
	}
}
