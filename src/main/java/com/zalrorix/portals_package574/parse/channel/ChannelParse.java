/*
 * Builds the channel request for one company and reads the reply with its own loop instead of
 * readItems. It creates a ChannelList when dns starts and a Channel for each item. Text goes to
 * the Channel setter matching the most recent start tag. An XML syntax error returns null rather
 * than a partly filled list, while an I/O error is thrown on to the caller.
 */
package com.zalrorix.portals_package574.parse.channel;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.entity.channel.Channel;
import com.zalrorix.portals_package574.entity.channel.ChannelList;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析栏目列表（res/raw/info）
 */
public class ChannelParse extends AbstractBaseParser {
	private String mCompanyId;
	private final String DNS = "dns";
	private final String ITEM = "item";
	private final String SECTION_ID = "section_id";
	private final String SECTION_NAME = "section_name";
	private final String SECTION_URL = "section_url";

	public ChannelParse(String companyId) {
		this.mCompanyId = companyId;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + mCompanyId + "</company_id>");
		sb.append("<sort>channel</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ChannelList channelList = null;
		Channel channel = null;
		try {
			// nextTag skips the prolog and whitespace to the first start tag, so the loop begins
			// on the root element.
			parser.nextTag();
			String tagName = "";
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					if (DNS.equals(tagName)) {
						channelList = new ChannelList();
					} else if (ITEM.equals(tagName)) {
						channel = new Channel();
						channelList.getChannelVec().add(channel);
					}
				} else if (eventType == XmlPullParser.TEXT && channel != null) {
					String text = parser.getText();
					// Tags with other names are skipped. Example:
					// <item><section_id>3</section_id><section_name>News</section_name></item>
					// gives id 3, name News and a null url.
					if (SECTION_ID.equals(tagName)) {
						channel.setSectionId(text);
					} else if (SECTION_NAME.equals(tagName)) {
						channel.setSectionName(text);
					} else if (SECTION_URL.equals(tagName)) {
						channel.setSection_url(text);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Clearing the name on each end tag stops whitespace between elements from
					// overwriting a field with blanks.
					tagName = "";
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			channelList = null;
		}
		return channelList;
	}
}
