/*
 * Builds the opportunity-list request from seven caller-supplied values, including the company id.
 * It then fills an Opportunity entity from the reply's item elements. Page, category, type and
 * keyword are sent unchanged. The vip element carries "yes" only when isVip equals exactly "yes",
 * which is case-sensitive. It is empty for null, "YES" or anything else.
 */
package com.zalrorix.portals_package574.parse.opportunity;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.entity.opportunity.Opportunity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 商机列表请求；isVip为"yes"时只要大会员的商机
 */
public class OpportunityParse extends AbstractBaseParser {
	/**
	 * Each value is held only so it can be written into the request; none is checked here.
	 */
	private String mCompanyId, mSectionId, mPage, mCategoryId, mType,
			mKeyword, mIsVip;

	public OpportunityParse(String companyId, String sectionId, String page,
			String categoryId, String type, String keyword, String isVip) {
		this.mCompanyId = companyId;
		this.mSectionId = sectionId;
		this.mPage = page;
		this.mCategoryId = categoryId;
		this.mType = type;
		this.mKeyword = keyword;
		this.mIsVip = isVip;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + mCompanyId + "</company_id>");
		sb.append("<section_id>" + mSectionId + "</section_id>");
		sb.append("<page>" + mPage + "</page>");
		sb.append("<category_id>" + mCategoryId + "</category_id>");
		sb.append("<type>" + mType + "</type>");
		sb.append("<keyword>" + mKeyword + "</keyword>");
		// "no" means no VIP filter, so it is sent empty
		sb.append("<vip>" + ("yes".equals(mIsVip) ? mIsVip : "") + "</vip>");
		sb.append("<sort>opportunity</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Opportunity opp = new Opportunity();
		// readItems fills the list returned by getOppList in place; the entity is returned only if
		// readItems succeeds, otherwise null.
		return readItems(parser, "item", opp.getOppList()) ? opp : null;
	}
}
