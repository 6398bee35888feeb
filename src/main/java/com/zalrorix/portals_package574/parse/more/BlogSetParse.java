/*
 * Builds the blog_set request that carries the mobile number and nick name, and reads the nick
 * name back from the reply. getSendXML supplies the request body and myParser turns the reply into
 * a BlogSet. Both fields are copied into the XML by plain string concatenation.
 */
package com.zalrorix.portals_package574.parse.more;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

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

	/**
	 * Result entity; nickName is null when the first collected map has no nick_name key.
	 */
	public static class BlogSet extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public String nickName;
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
		ArrayList<HashMap<String, String>> reply = new ArrayList<HashMap<String, String>>();
		// When readItems returns false, null is returned and no entity is built.
		if (!readItems(parser, "dns", reply)) {
			return null;
		}
		BlogSet blogSet = new BlogSet();
		// Only the first map that readItems put into reply is used.
		blogSet.nickName = reply.get(0).get("nick_name");
		return blogSet;
	}
}
