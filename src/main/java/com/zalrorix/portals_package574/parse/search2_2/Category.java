/*
 * Serializable holder for one search category's id and name. Search2_2_Parser fills it from
 * category_id and category_name text and adds it to a Section's category list.
 */
package com.zalrorix.portals_package574.parse.search2_2;

import java.io.Serializable;

/**
 * 搜索用的一个分类
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
