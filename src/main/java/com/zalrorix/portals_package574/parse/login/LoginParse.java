/*
 * Sends the mobile number and password with Constants.companyId and sort login, then reads the
 * fields directly under the reply's dns element. isSuccess accepts only a LoginResult whose result
 * text is exactly yes. A null entity, another type or any other value counts as failure.
 */
package com.zalrorix.portals_package574.parse.login;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package574.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 登录：手机号与密码，回复result为yes表示成功
 */
public class LoginParse extends AbstractBaseParser {
	private String mMobile;
	private String mPassword;

	public LoginParse(String mobile, String password) {
		this.mMobile = mobile;
		this.mPassword = password;
	}

	public static class LoginResult extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public String result;
	}

	/**
	 * 回复是否表示登录成功
	 */
	public static boolean isSuccess(BaseEntity entity) {
		return entity instanceof LoginResult
				&& "yes".equals(((LoginResult) entity).result);
	}

	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<company_id>" + Constants.companyId + "</company_id>");
		sb.append("<mobile>" + mMobile + "</mobile>");
		sb.append("<password>" + mPassword + "</password>");
		sb.append("<sort>login</sort>");
		sb.append("</dns>");
		return sb.toString();
	}

	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ArrayList<HashMap<String, String>> reply = new ArrayList<HashMap<String, String>>();
		// With itemTag dns, readItems opens one map at the root and fills it with the root's
		// direct child fields. False means there was no dns root, so null is returned.
		if (!readItems(parser, "dns", reply)) {
			return null;
		}
		LoginResult login = new LoginResult();
		// A true return from readItems means the dns map was already added, so index 0 exists.
		// result stays null when the reply lacks that field.
		login.result = reply.get(0).get("result");
		return login;
	}
}
