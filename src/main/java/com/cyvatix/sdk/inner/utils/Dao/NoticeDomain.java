/*
 * Holds one login notice as a mutable pair of a message ID and its HTML content, read and written
 * through plain getters and setters.
 */
package com.cyvatix.sdk.inner.utils.Dao;

/**
 * 一条登录公告：公告ID与 HTML 内容。
 */
public class NoticeDomain {

	private String messageID;
	private String content;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
