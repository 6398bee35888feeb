/*
 * Flattens the category list held in PortalsActivity.ycList into one list of rows. Each row's
 * title is the category name, two spaces and the item title, and its second line is the item's
 * address. All rows are shown together in the listview layout, with the no-data text supplied for
 * an empty list.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package574.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 周边企业：列出PortalsActivity.ycList各分类的企业名称与地址（没有地图SDK，不画地图）
 */
public class AroundMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// A null ycList leaves rows empty and shows no error.
		if (PortalsActivity.ycList != null) {
			for (YellowCategory category : PortalsActivity.ycList) {
				for (HashMap<String, String> item : category.getItems()) {
					HashMap<String, String> row = new HashMap<String, String>();
					// Example: category "A" with an item titled "B" gives the title "A  B". A
					// missing item title gives "A  null", because string concatenation turns null
					// into "null".
					row.put("title", category.getCategoryName() + "  "
							+ item.get("title"));
					row.put("content", item.get("address"));
					rows.add(row);
				}
			}
		}
		Utils.showList(this, getWindow().getDecorView(), rows, new String[] {
				"title", "content" }, getString(R.string.nodata));
	}
}
