/*
 * Product page: reuses CompanyPage with "price" as its detail key, and newParse hands it a
 * ProductCateParse for its request.
 */
package com.zalrorix.portals_package574.views;

import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.parse.prod_category.ProductCateParse;

/**
 * 产品页：按产品分类列出产品及其价格
 */
public class ProductPage extends CompanyPage {

	public ProductPage(PortalsActivity activity) {
		super(activity, "price");
	}

	@Override
	protected AbstractBaseParser newParse() {
		return new ProductCateParse();
	}
}
