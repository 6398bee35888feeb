/*
 * Result of BlogListParse. The list starts empty and is returned by reference so readItems can
 * fill it, and it stays empty when the reply had no items.
 */
package com.zalrorix.portals_package574.parse.blog;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 博客列表，每篇按字段名保存：title、content、date、nick_name
 */
public class BlogsParseEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, String>> blogList = new ArrayList<HashMap<String, String>>();

	public ArrayList<HashMap<String, String>> getBlogList() {
		return blogList;
	}
}
