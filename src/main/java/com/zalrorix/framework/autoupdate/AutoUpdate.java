/*
 * Holds three strings read from an update-check reply: the update value, a description and a url.
 * Being a BaseEntity, it can be returned as a NetTask result.
 */
package com.zalrorix.framework.autoupdate;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 检测更新的结果
 */
public class AutoUpdate extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String update;
	private String describe;
	private String url;

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
