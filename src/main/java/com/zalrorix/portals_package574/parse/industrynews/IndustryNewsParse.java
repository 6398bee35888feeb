/*
 * Sends a paged news query for one company with optional category, id, keyword and time-range
 * filters, with sort fixed to news. It then reads every item of the reply into IndustryNews maps.
 * Null is returned when the reply has no dns element.
 */
package com.zalrorix.portals_package574.parse.industrynews;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.entity.industrynews.IndustryNews;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 行业资讯列表请求；空的条件不参与筛选
 */
public class IndustryNewsParse extends AbstractBaseParser {
	private String mCompanyId, mPage, mPageSize, mCategoryId, mNewsId,
			mKeyword, mBeginTime, mEndTime;

	/**
	 * All arguments are strings placed into the XML unchanged. Page "1" and pageSize "10" go out
	 * as <page>1</page><page_size>10</page_size>, and a null becomes the text null.
	 */
	public IndustryNewsParse(String companyId, String page, String pageSize,
			String categoryId, String newsId, String keyword,
			String beginTime, String endTime) {
		this.mCompanyId = companyId;
		this.mPage = page;
		this.mPageSize = pageSize;
		this.mCategoryId = categoryId;
		this.mNewsId = newsId;
		this.mKeyword = keyword;
		this.mBeginTime = beginTime;
		this.mEndTime = endTime;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + mCompanyId + "</company_id>");
		sb.append("<page>" + mPage + "</page>");
		sb.append("<page_size>" + mPageSize + "</page_size>");
		sb.append("<category_id>" + mCategoryId + "</category_id>");
		sb.append("<id>" + mNewsId + "</id>");
		sb.append("<keyword>" + mKeyword + "</keyword>");
		sb.append("<begin_time>" + mBeginTime + "</begin_time>");
		sb.append("<end_time>" + mEndTime + "</end_time>");
		sb.append("<sort>news</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		IndustryNews news = new IndustryNews();
		// A reply with a dns root but no items still returns a news object with an empty list, so
		// callers must treat an empty list as no results.
		return readItems(parser, "item", news.getNewsList()) ? news : null;
	}
}
