/*
 * Shows the opportunity list, with a VIP label on rows whose vip value is "yes". loadView either
 * draws an entity it is given or sends a request whose answer comes back through back. Both paths
 * end in showOpportunity, which adds a vipmark value to each row map and then binds title, content
 * and vipmark to the item layout. When the answer is not an Opportunity entity, back shows an
 * empty list with the network-error text instead.
 */
package com.zalrorix.portals_package574.views;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.opportunity.OpportunityParse;
import com.zalrorix.portals_package574.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 商机页：商机列表，大会员的商机带VIP标记
 */
public class Opportunity extends BaseView {
	private PortalsActivity activity;

	/**
	 * Receives the answer to the request sent from loadView. Any entity of another type, which
	 * includes a failed request, ends in an empty list with the network-error text.
	 */
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity instanceof com.zalrorix.portals_package574.entity.opportunity.Opportunity) {
				showOpportunity((com.zalrorix.portals_package574.entity.opportunity.Opportunity) myBaseEntity);
			} else {
				Utils.showList(activity, mainView, null, null,
						activity.getString(R.string.neterror));
			}
		}
	};

	public Opportunity(PortalsActivity activity) {
		this.activity = activity;
		mainView = activity.getLayoutInflater().inflate(R.layout.listview, null);
	}

	/**
	 * Given an entity, this draws it at once and sends no request. Given null, it builds an
	 * OpportunityParse with the company id and fixed arguments and leaves the drawing to back. In
	 * both cases it returns this page right away.
	 */
	public BaseView loadView(
			com.zalrorix.portals_package574.entity.opportunity.Opportunity entity) {
		if (entity != null) {
			showOpportunity(entity);
		} else {
			OpportunityParse parse = new OpportunityParse(Constants.companyId,
					"3", "1", "", "", "", "no");
			Constants.netWork(back, parse, activity.getString(R.string.mainurl3),
					activity);
		}
		return this;
	}

	private void showOpportunity(
			com.zalrorix.portals_package574.entity.opportunity.Opportunity entity) {
		List<HashMap<String, String>> list = entity.getOppList();
		for (HashMap<String, String> item : list) {
			// Every row gets a vipmark value, which is "VIP" only for vip "yes" and empty when vip
			// is missing or anything else. This gives the third bound column a value on every row.
			item.put("vipmark", "yes".equals(item.get("vip")) ? "VIP" : "");
		}
		Utils.showList(activity, mainView, list, R.layout.opportunity_item,
				new String[] { "title", "content", "vipmark" }, new int[] {
						R.id.title, R.id.content, R.id.isvipid },
				activity.getString(R.string.nodata));
	}
}
