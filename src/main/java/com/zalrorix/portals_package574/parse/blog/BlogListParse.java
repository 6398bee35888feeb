/*
 * Builds the blog-list request from Constants.companyId, the keyword and the content id, with sort
 * fixed to blog. It reads each item of the reply into BlogsParseEntity maps. A reply without a dns
 * element yields null, which NetTask passes on as a failure.
 */
package com.zalrorix.portals_package574.parse.blog;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 圈子博客列表：关键字为空时不筛选，内容编号"-1"表示全部
 */
public class BlogListParse extends AbstractBaseParser {
	private String mKeyword;
	private String mContentId;

	public BlogListParse(String keyword, String contentId) {
		this.mKeyword = keyword;
		this.mContentId = contentId;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		// Values are concatenated as given without escaping, so a null keyword goes out as the
		// text null.
		sb.append("<keyword>" + mKeyword + "</keyword>");
		sb.append("<content_id>" + mContentId + "</content_id>");
		sb.append("<sort>blog</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		BlogsParseEntity blogs = new BlogsParseEntity();
		// readItems fills the list of blogs in place before the dns check picks the return value.
		return readItems(parser, "item", blogs.getBlogList()) ? blogs : null;
	}
}
