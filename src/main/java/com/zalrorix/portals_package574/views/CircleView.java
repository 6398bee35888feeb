/*
 * Blog list page. loadView requests the blogs through BlogListParse, and the callback fills the
 * listview with each blog's title and content or shows the network error text. The layout is
 * inflated once in the constructor and reused on every load.
 */
package com.zalrorix.portals_package574.views;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.blog.BlogListParse;
import com.zalrorix.portals_package574.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package574.utils.Utils;

/**
 * 圈子：全部博客的列表（需已登录）
 */
public class CircleView extends BaseView {
	private PortalsActivity activity;

	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Any other result, including null, is treated as a failed request.
			if (myBaseEntity instanceof BlogsParseEntity) {
				Utils.showList(activity, mainView,
						((BlogsParseEntity) myBaseEntity).getBlogList(),
						new String[] { "title", "content" },
						activity.getString(R.string.nodata));
			} else {
				Utils.showList(activity, mainView, null, null,
						activity.getString(R.string.neterror));
			}
		}
	};

	public CircleView(PortalsActivity activity) {
		this.activity = activity;
		mainView = activity.getLayoutInflater().inflate(R.layout.listview, null);
	}

	@Override
	public BaseView loadView() {
		// The request runs asynchronously, so this returns before the list is shown.
		Constants.netWork(back, new BlogListParse("", "-1"),
				activity.getString(R.string.mainurl4), activity);
		return this;
	}
}
