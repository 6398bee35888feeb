/*
 * Holds the maps that IndustryNewsParse reads from item elements. The list starts empty and the
 * getter returns the same instance, so readItems fills it directly.
 */
package com.zalrorix.portals_package574.entity.industrynews;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行业资讯列表，每条按字段名保存：title、content、date、category_id
 */
public class IndustryNews extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

	public ArrayList<HashMap<String, String>> getNewsList() {
		return newsList;
	}
}
