/*
 * One section filled field by field by ChannelParse from section_id, section_name and section_url.
 * A field stays null when the reply omits its tag.
 */
package com.zalrorix.portals_package574.entity.channel;

import java.io.Serializable;

/**
 * 一个栏目：编号、名称，官网栏目还有网址
 */
public class Channel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sectionId;
	private String sectionName;
	private String section_url;

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSection_url() {
		return section_url;
	}

	public void setSection_url(String section_url) {
		this.section_url = section_url;
	}
}
