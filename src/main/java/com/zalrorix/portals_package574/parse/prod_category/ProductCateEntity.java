/*
 * Subtype of YellowPageListEntity with no members of its own, so product-category results can be
 * told apart by type.
 */
package com.zalrorix.portals_package574.parse.prod_category;

import com.zalrorix.portals_package574.parse.yellow1_2.YellowPageListEntity;

/**
 * 产品分类及其下的产品
 */
public class ProductCateEntity extends YellowPageListEntity {
	private static final long serialVersionUID = 1L;
}
