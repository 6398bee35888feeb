package com.zalrorix.portals_package574.parse.more;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 博客设置：nickName为空时只读取昵称，否则保存它；回复为用户当前的昵称
 */
public class BlogSetParse extends AbstractBaseParser {
	private String mMobile;
	private String mNickName;

	public BlogSetParse(String mobile, String nickName) {
		this.mMobile = mobile;
		this.mNickName = nickName;
	}

	public static class BlogSet extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public String nickName = "";
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<mobile>" + mMobile + "</mobile>");
		sb.append("<nick_name>" + mNickName + "</nick_name>");
		sb.append("<sort>blog_set</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		BlogSet blogSet = null;
		parser.nextTag();
		String tagName = "";
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
				if ("dns".equals(tagName)) {
					blogSet = new BlogSet();
				}
			} else if (eventType == XmlPullParser.TEXT && "nick_name".equals(tagName)) {
				blogSet.nickName = parser.getText();
			} else if (eventType == XmlPullParser.END_TAG) {
				tagName = "";
			}
		}
		return blogSet;
	}
}
