/*
 * Defines the two halves of every request type: getSendXML builds the XML body, and myParser turns
 * a pull parser over the reply into an entity. parser(String) runs myParser over an in-memory
 * string. readItems is the shared reader that several subclasses use to collect repeated elements
 * into maps keyed by tag name.
 */
package com.zalrorix.framework.parser;

import android.util.Xml;

import com.zalrorix.framework.entity.BaseEntity;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 请求与解析的基类：getSendXML组成请求，myParser把回复读成实体
 */
public abstract class AbstractBaseParser {

	public abstract String getSendXML();

	public abstract BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException;

	/**
	 * 解析一段xml字符串，失败返回null
	 */
	public BaseEntity parser(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			return myParser(parser);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取回复中重复的itemTag元素，每个元素的子元素按标签名存入一个HashMap；itemTag为"dns"时读回复本身的字段。
	 * 回复不是<dns>时返回false
	 */
	protected boolean readItems(XmlPullParser parser, String itemTag,
			List<HashMap<String, String>> items) {
		HashMap<String, String> item = null;
		String tagName = "";
		boolean isDns = false;
		try {
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					// Each start of itemTag opens a new map and appends it to items at once, so
					// later text fills it in place. With itemTag dns, this runs before the dns
					// check below.
					if (itemTag.equals(tagName)) {
						item = new HashMap<String, String>();
						items.add(item);
					}
					if ("dns".equals(tagName)) {
						isDns = true;
					}
				} else if (eventType == XmlPullParser.TEXT && item != null
						&& !tagName.equals("") && !itemTag.equals(tagName)) {
					item.put(tagName, parser.getText());
				} else if (eventType == XmlPullParser.END_TAG) {
					// Clearing the name on every end tag keeps whitespace between sibling elements
					// from overwriting the previous field.
					tagName = "";
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The result depends only on whether a dns element appeared, so items can be empty on a
		// true result.
		return isDns;
	}
}
