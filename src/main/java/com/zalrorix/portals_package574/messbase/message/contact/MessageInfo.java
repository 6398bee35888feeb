/*
 * Holds one message, built either from a server reply in MessageManager or from a row in
 * DatabaseManager.getListMsg. Every field is a string, the ids included.
 */
package com.zalrorix.portals_package574.messbase.message.contact;

import java.io.Serializable;

/**
 * 一条消息：id为本地库的行号，msgId为服务器的编号
 */
public class MessageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * DatabaseManager.insert sets this to the new row id, or to "-1" when the message was already
	 * stored.
	 */
	private String id;
	private String msgId;
	private String content;
	private String datetime;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
