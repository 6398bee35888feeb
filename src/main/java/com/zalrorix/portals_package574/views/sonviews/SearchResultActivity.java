/*
 * Shows a search result passed as the entity extra, choosing the row list by the entity's type:
 * news, opportunity, blog or sub-section items. Each row shows its title and one detail key. That
 * key is content for the first three types, while for sub-section items it depends on the section
 * extra.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package574.entity.opportunity.Opportunity;
import com.zalrorix.portals_package574.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package574.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package574.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果：列出SearchPage给的实体，每条标题和一行详情
 */
public class SearchResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		String section = getIntent().getStringExtra("section");
		Serializable entity = getIntent().getSerializableExtra("entity");
		// Any other type, or a missing entity, leaves rows null, so only the no-list-data text is
		// passed along.
		List<? extends Map<String, ?>> rows = null;
		String detail = "content";
		if (entity instanceof IndustryNews) {
			rows = ((IndustryNews) entity).getNewsList();
		} else if (entity instanceof Opportunity) {
			rows = ((Opportunity) entity).getOppList();
		} else if (entity instanceof BlogsParseEntity) {
			rows = ((BlogsParseEntity) entity).getBlogList();
		} else if (entity instanceof SubSectionListEntity) {
			// Example for the choice below: section "2" picks address, "4" picks date, and
			// anything else, a null section included, picks price.
			rows = ((SubSectionListEntity) entity).getItemList();
			// 黄页显示地址，展会显示日期，产品显示价格
			detail = "2".equals(section) ? "address" : "4".equals(section) ? "date"
					: "price";
		}
		Utils.showList(this, getWindow().getDecorView(), rows, new String[] {
				"title", detail }, getString(R.string.no_listdata));
	}
}
