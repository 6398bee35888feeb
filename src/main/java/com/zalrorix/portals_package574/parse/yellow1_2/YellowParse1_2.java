/*
 * Requests one section's categorised list and parses the reply into a YellowPageListEntity of
 * YellowCategory objects with their item maps. Subclasses override getSort to change the sort sent
 * and newEntity to change the entity built; the walk in myParser stays shared. The walk keeps the
 * current category and item across events. Text goes into the open item under its element name,
 * otherwise to the category's id or name.
 */
package com.zalrorix.portals_package574.parse.yellow1_2;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 一个栏目按分类的列表：回复中每个<category>带分类字段和它的<item>
 */
public class YellowParse1_2 extends AbstractBaseParser {
	private String mSectionId;
	private final String DNS = "dns";
	private final String CATEGORY = "category";
	private final String ITEM = "item";
	private final String CATEGORY_ID = "category_id";
	private final String CATEGORY_NAME = "category_name";

	public YellowParse1_2(String sectionId) {
		this.mSectionId = sectionId;
	}

	/**
	 * Overridden to send another sort for a reply of the same shape, as ProductCateParse does.
	 */
	protected String getSort() {
		return "yellow1_2";
	}

	protected YellowPageListEntity newEntity() {
		return new YellowPageListEntity();
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<section_id>" + mSectionId + "</section_id>");
		sb.append("<sort>" + getSort() + "</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		YellowPageListEntity entity = null;
		YellowCategory category = null;
		HashMap<String, String> item = null;
		// Moves to the root element so the loop's first event is its start tag.
		parser.nextTag();
		String tagName = "";
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
				if (DNS.equals(tagName)) {
					entity = newEntity();
				} else if (CATEGORY.equals(tagName)) {
					category = new YellowCategory();
					entity.getCategoryList().add(category);
				} else if (ITEM.equals(tagName)) {
					item = new HashMap<String, String>();
					category.getItems().add(item);
				}
			} else if (eventType == XmlPullParser.TEXT && !tagName.equals("")) {
				String text = parser.getText();
				// While an item is open, each child field is stored under its element name, even
				// one named category_id or category_name. Such a field goes into the item map, not
				// onto the category.
				if (item != null) {
					item.put(tagName, text);
				} else if (CATEGORY_ID.equals(tagName)) {
					category.setCategoryId(text);
				} else if (CATEGORY_NAME.equals(tagName)) {
					category.setCategoryName(text);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				// Only the closing item tag ends the item; closing a field inside it keeps later
				// fields in the same map. For example, <item><title>A</title><date>B</date></item>
				// yields one map {title=A, date=B}.
				if (ITEM.equals(parser.getName())) {
					item = null;
				}
				tagName = "";
			}
		}
		return entity;
	}
}
