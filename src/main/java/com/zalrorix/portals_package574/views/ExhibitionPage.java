/*
 * Exhibition variant of CompanyPage: it requests section 4 and shows each item's date field under
 * its title.
 */
package com.zalrorix.portals_package574.views;

import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowParse1_2;

/**
 * 展会页：按分类列出展会及其日期（栏目4）
 */
public class ExhibitionPage extends CompanyPage {

	public ExhibitionPage(PortalsActivity activity) {
		super(activity, "date");
	}

	@Override
	protected AbstractBaseParser newParse() {
		return new YellowParse1_2("4");
	}
}
