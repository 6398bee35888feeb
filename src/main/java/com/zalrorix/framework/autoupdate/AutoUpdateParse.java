/*
 * Builds an update-check request as XML and parses the XML reply into an AutoUpdate entity.
 * getSendXML fixes the mode, phone model and sort values and fills in the version, app id, company
 * id and pack type from the constructor. getBackTestXML returns a fixed reply in the format
 * myParser reads. myParser walks the pull-parser events, creating the entity at the dns start tag
 * and copying the text of the update, describe and url elements into it.
 */
package com.zalrorix.framework.autoupdate;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @category 自动更新解析xml
 *
 */
public class AutoUpdateParse extends AbstractBaseParser {
	private String mVersion = null;
	private String mAppId = "";
	private String mCompanyId = "";
	//分类
	private String mPackType = "";
	private final String DNS = "dns";
	private final String UPDATE = "update";
	private final String DESCRIBE ="describe";
	private final String URL="url";
	public AutoUpdateParse(String version,String appId,String companyid,String packType) {
		this.mVersion = version;
		this.mAppId = appId;
		this.mCompanyId = companyid;
		this.mPackType = packType;
	}
	public String getSendXML(){
		// Field values are appended as given, with no escaping, so they must not contain XML
		// markup characters.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>9.1</mode>");
		sb.append("<phone_model>android_1.5_320-480</phone_model>");
		sb.append("<app_id>");
		sb.append(mAppId);
		sb.append("</app_id>");
		sb.append("<version>");
		sb.append(mVersion);
		sb.append("</version>");
		sb.append("<company_id>");
		sb.append(mCompanyId);
		sb.append("</company_id>");
		sb.append("<sort>common2</sort>");
		sb.append("<packType>"+mPackType+"</packType>");
		sb.append("</dns>");
		return sb.toString();
	}
	public String getBackTestXML(){
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns><update>no</update><describe>我就是不让你更新</describe><url>http://update.example/d/app</url></dns>";
	}
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException { 
		AutoUpdate autoUpdate = null;
		try {
			parser.nextTag();
			// tagName holds the most recently opened element and is cleared at each end tag. Text
			// is stored only when it sits directly inside update, describe or url. Whitespace
			// between elements arrives with an empty tagName and is ignored.
			String tagName = ""; 
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					if (DNS.equals(tagName)) {
						// If the reply has no dns element, no entity is created and the method
						// returns null.
						autoUpdate = new AutoUpdate();
					}
				} else if (eventType == XmlPullParser.TEXT) {
					String text = parser.getText();
					if (UPDATE.equals(tagName)) {
						autoUpdate.setUpdate(text);
					} else if(DESCRIBE.equals(tagName)){
						autoUpdate.setDescribe(text);	
					}
					else if(URL.equals(tagName)){
						autoUpdate.setUrl(text);	
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tagName = "";
				} else if (eventType == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				}
			}
		} catch (XmlPullParserException e) { 
			e.printStackTrace();
			autoUpdate = null;
		} catch (IOException e) { 
			e.printStackTrace();
			autoUpdate = null;
		}
		return autoUpdate;
	}

}
