/*
 * Flat list of search results, one map per item as filled by readItems. It is created empty and
 * filled in place through getItemList; YellowParse1_4 returns it.
 */
package com.zalrorix.portals_package574.parse.yellow1_3;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 黄页、展会或产品的搜索结果，每条按字段名保存
 */
public class SubSectionListEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

	public ArrayList<HashMap<String, String>> getItemList() {
		return itemList;
	}
}
