/*
 * One category from a YellowParse1_2 reply, with the id and name taken from its category_id and
 * category_name text. Its items are kept as maps from each child element's name to its text.
 * getItems returns the live list, and the parser appends to it while reading.
 */
package com.zalrorix.portals_package574.parse.yellow1_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个分类及其下的条目（企业、展会或产品），条目按字段名保存
 */
public class YellowCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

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

	public ArrayList<HashMap<String, String>> getItems() {
		return items;
	}
}
