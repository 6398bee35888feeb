/*
 * One section of the search categories: its id and default index, kept as the reply's text, and
 * its categories in reply order. Search2_2_Parser sets the fields through the setters and appends
 * to the live list returned by getCategoryList.
 */
package com.zalrorix.portals_package574.parse.search2_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个栏目的搜索分类，defaultIndex为默认分类的编号
 */
public class Section implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sectionId;
	private String defaultIndex;
	private List<Category> categoryList = new ArrayList<Category>();

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(String defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public List<Category> getCategoryList() {
		return categoryList;
	}
}
