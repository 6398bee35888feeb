/*
 * Categories of one section in reply order. YellowParse1_2 creates it through newEntity and
 * appends to the live list returned by getCategoryList.
 */
package com.zalrorix.portals_package574.parse.yellow1_2;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 按分类的列表
 */
public class YellowPageListEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<YellowCategory> categoryList = new ArrayList<YellowCategory>();

	public ArrayList<YellowCategory> getCategoryList() {
		return categoryList;
	}
}
