/*
 * Reuses YellowParse1_2's request and category walk for section 6. Only the sort name sent and the
 * entity class created are changed.
 */
package com.zalrorix.portals_package574.parse.prod_category;

import com.zalrorix.portals_package574.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowParse1_2;

/**
 * 产品分类列表，回复与yellow1_2同形
 */
public class ProductCateParse extends YellowParse1_2 {

	public ProductCateParse() {
		// The section id is fixed at "6".
		super("6");
	}

	@Override
	protected String getSort() {
		return "product_category";
	}

	@Override
	protected YellowPageListEntity newEntity() {
		return new ProductCateEntity();
	}
}
