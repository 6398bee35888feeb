/*
 * Builds the yellow1_4 search request from section, paging, keyword, category, item id and time
 * range, then reads the reply's item elements into a SubSectionListEntity. All eight constructor
 * values are written as given, each in its own element, so an empty criterion is sent as an empty
 * element. myParser returns the entity only when readItems succeeds, otherwise null.
 */
package com.zalrorix.portals_package574.parse.yellow1_4;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.parse.yellow1_3.SubSectionListEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 在栏目2（黄页）、4（展会）或6（产品）中搜索；空的条件不参与筛选
 */
public class YellowParse1_4 extends AbstractBaseParser {
	private String mSectionId, mPage, mPageSize, mKeyword, mCategoryId,
			mItemId, mBeginTime, mEndTime;

	public YellowParse1_4(String sectionId, String page, String pageSize,
			String keyword, String categoryId, String itemId,
			String beginTime, String endTime) {
		this.mSectionId = sectionId;
		this.mPage = page;
		this.mPageSize = pageSize;
		this.mKeyword = keyword;
		this.mCategoryId = categoryId;
		this.mItemId = itemId;
		this.mBeginTime = beginTime;
		this.mEndTime = endTime;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<section_id>" + mSectionId + "</section_id>");
		sb.append("<page>" + mPage + "</page>");
		sb.append("<page_size>" + mPageSize + "</page_size>");
		sb.append("<keyword>" + mKeyword + "</keyword>");
		sb.append("<category_id>" + mCategoryId + "</category_id>");
		// The item id is sent in the element named id.
		sb.append("<id>" + mItemId + "</id>");
		sb.append("<begin_time>" + mBeginTime + "</begin_time>");
		sb.append("<end_time>" + mEndTime + "</end_time>");
		sb.append("<sort>yellow1_4</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		SubSectionListEntity entity = new SubSectionListEntity();
		// readItems appends straight into the entity's own list, so nothing is copied afterwards.
		return readItems(parser, "item", entity.getItemList()) ? entity : null;
	}
}
