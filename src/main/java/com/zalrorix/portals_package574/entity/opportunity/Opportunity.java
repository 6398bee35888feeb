/*
 * Holds one map per opportunity in reply order. The list starts empty and the getter returns the
 * same instance, so a parser can fill it in place.
 */
package com.zalrorix.portals_package574.entity.opportunity;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商机列表，每条按字段名保存：title、content、date、vip
 */
public class Opportunity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, String>> oppList = new ArrayList<HashMap<String, String>>();

	public ArrayList<HashMap<String, String>> getOppList() {
		return oppList;
	}
}
