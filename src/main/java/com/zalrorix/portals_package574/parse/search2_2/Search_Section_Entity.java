/*
 * Result of Search2_2_Parser: sections in reply order, each holding its categories. The list is
 * created empty and filled in place through getSectionList.
 */
package com.zalrorix.portals_package574.parse.search2_2;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 各栏目的搜索分类
 */
public class Search_Section_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<Section> sectionList = new ArrayList<Section>();

	public List<Section> getSectionList() {
		return sectionList;
	}
}
