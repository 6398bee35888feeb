/*
 * Requests the search categories with sort search_category and builds a Search_Section_Entity tree
 * from the reply. myParser walks the pull events once. It creates the entity on dns, a Section on
 * each section and a Category on each category. Text is routed by the name of the element most
 * recently opened. The current section and category carry over across events, so each category
 * joins the last section opened before it.
 */
package com.zalrorix.portals_package574.parse.search2_2;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 搜索分类：回复中每个<section>带section_id、default_index和它的<category>
 */
public class Search2_2_Parser extends AbstractBaseParser {
	private final String DNS = "dns";
	private final String SECTION = "section";
	private final String CATEGORY = "category";
	private final String SECTION_ID = "section_id";
	private final String DEFAULT_INDEX = "default_index";
	private final String CATEGORY_ID = "category_id";
	private final String CATEGORY_NAME = "category_name";

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<sort>search_category</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Search_Section_Entity entity = null;
		Section section = null;
		Category category = null;
		parser.nextTag();
		// Reset to empty at every end tag, so whitespace after a closing tag matches no field name
		// and is ignored.
		String tagName = "";
		// The loop starts from the event nextTag reached, so the root start tag is handled on the
		// first pass.
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
				if (DNS.equals(tagName)) {
					entity = new Search_Section_Entity();
				} else if (SECTION.equals(tagName)) {
					section = new Section();
					// Relies on the dns start tag having created entity first.
					entity.getSectionList().add(section);
				} else if (CATEGORY.equals(tagName)) {
					category = new Category();
					section.getCategoryList().add(category);
				}
			} else if (eventType == XmlPullParser.TEXT) {
				// Only text that directly follows a field's start tag is assigned, so each field
				// element must hold its text directly.
				String text = parser.getText();
				if (SECTION_ID.equals(tagName)) {
					section.setSectionId(text);
				} else if (DEFAULT_INDEX.equals(tagName)) {
					section.setDefaultIndex(text);
				} else if (CATEGORY_ID.equals(tagName)) {
					category.setCategoryId(text);
				} else if (CATEGORY_NAME.equals(tagName)) {
					category.setCategoryName(text);
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				tagName = "";
			}
		}
		// Null if no dns element was seen.
		return entity;
	}
}
