/*
 * Asks for one mobile number's messages under Constants.companyId. Each item of the reply is read
 * into a map in MessageList, which MessageManager copies into MessageInfo objects. Returns null
 * when the reply has no dns root.
 */
package com.zalrorix.portals_package574.parse.message;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 一个用户的消息：每条有id、content、datetime、img_url
 */
public class MessageParse extends AbstractBaseParser {
	private String mMobile;

	public MessageParse(String mobile) {
		this.mMobile = mobile;
	}

	public static class MessageList extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/**
		 * Public list filled in place by readItems. It stays empty when the reply has no items,
		 * which leaves MessageManager with nothing new to store.
		 */
		public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<mobile>" + mMobile + "</mobile>");
		sb.append("<sort>message</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		MessageList messages = new MessageList();
		return readItems(parser, "item", messages.list) ? messages : null;
	}
}
