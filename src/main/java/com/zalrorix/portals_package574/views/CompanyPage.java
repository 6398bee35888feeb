/*
 * Lists one section's items grouped by category, flattened into one list. loadView shows a given
 * entity directly, or requests the section through newParse and shows the reply in the callback.
 * Each row shows the item's title, then the category name followed by the item's detailKey field.
 * Subclasses choose the section by overriding newParse and the detail field through the
 * constructor.
 */
package com.zalrorix.portals_package574.views;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowParse1_2;
import com.zalrorix.portals_package574.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业黄页：按分类列出企业及其地址。展会页与产品页同样按分类列出，只是栏目与详情字段不同。
 */
public class CompanyPage extends BaseView {
	protected PortalsActivity activity;
	private String detailKey;
	private List<YellowCategory> ycList;

	/**
	 * Any other result, including null, shows the network error text.
	 */
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity instanceof YellowPageListEntity) {
				showList((YellowPageListEntity) myBaseEntity);
			} else {
				Utils.showList(activity, mainView, null, null,
						activity.getString(R.string.neterror));
			}
		}
	};

	public CompanyPage(PortalsActivity activity) {
		this(activity, "address");
	}

	/**
	 * detailKey：每个条目在名称下显示的字段
	 */
	protected CompanyPage(PortalsActivity activity, String detailKey) {
		this.activity = activity;
		this.detailKey = detailKey;
		mainView = activity.getLayoutInflater().inflate(R.layout.listview, null);
	}

	/**
	 * Section 2; ExhibitionPage overrides this to use section 4.
	 */
	protected AbstractBaseParser newParse() {
		return new YellowParse1_2("2");
	}

	/**
	 * This overloads rather than overrides BaseView.loadView, so calling loadView() with no
	 * argument loads nothing.
	 */
	public BaseView loadView(YellowPageListEntity entity) {
		if (entity != null) {
			showList(entity);
		} else {
			Constants.netWork(back, newParse(),
					activity.getString(R.string.mainurl3), activity);
		}
		return this;
	}

	private void showList(YellowPageListEntity entity) {
		// Kept so that getYcList returns the categories last shown.
		ycList = entity.getCategoryList();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Categories and items keep reply order; a category with no items adds no rows.
		for (YellowCategory category : ycList) {
			for (HashMap<String, String> item : category.getItems()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("title", item.get("title"));
				// Two spaces separate name and detail, so category Food with address Main St gives
				// "Food  Main St".
				row.put("content", category.getCategoryName() + "  "
						+ item.get(detailKey));
				rows.add(row);
			}
		}
		Utils.showList(activity, mainView, rows, new String[] { "title",
				"content" }, activity.getString(R.string.nodata));
	}

	/**
	 * 已显示的分类，尚未载入时为null
	 */
	public List<YellowCategory> getYcList() {
		return ycList;
	}
}
