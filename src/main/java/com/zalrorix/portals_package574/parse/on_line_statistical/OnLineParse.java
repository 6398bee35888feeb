/*
 * Reports an app launch with the first-run flag, mobile number, phone model and OS version under
 * sort online. The reply carries no data. myParser checks only that the first element is dns, and
 * returns an empty BaseEntity to mark success, or null otherwise.
 */
package com.zalrorix.portals_package574.parse.on_line_statistical;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 启动统计：首次运行与否、本机号码、机型与系统版本
 */
public class OnLineParse extends AbstractBaseParser {
	private String mIsFirst;
	private String mMobile;
	private String mModel;
	private String mRelease;

	public OnLineParse(String isFirst, String mobile, String model,
			String release) {
		this.mIsFirst = isFirst;
		this.mMobile = mobile;
		this.mModel = model;
		this.mRelease = release;
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<app_id>" + Constants.app_id + "</app_id>");
		sb.append("<is_first>" + mIsFirst + "</is_first>");
		sb.append("<mobile>" + mMobile + "</mobile>");
		sb.append("<phone_model>" + mModel + "</phone_model>");
		sb.append("<os_version>" + mRelease + "</os_version>");
		sb.append("<sort>online</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	/**
	 * 回复只有<dns>根元素时也算成功
	 */
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// nextTag skips whitespace to the first element; it throws XmlPullParserException if
		// non-whitespace text comes before the first tag.
		parser.nextTag();
		// Calling equals on the literal means a null element name gives null, not an exception.
		return "dns".equals(parser.getName()) ? new BaseEntity() : null;
	}
}
