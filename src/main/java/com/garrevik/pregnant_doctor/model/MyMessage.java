/*
 * Holds one message-center entry for tb_message, with id as the @Id key and the read flag, type,
 * title, content, receive date and time as fields that carry no @Property annotation.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 消息表 (database "tb_message"): the push messages shown in the message center.
 */
@Table(name = "tb_message")
public class MyMessage {
	@Id(column = "id")
	private int id;
	/** "true" or "false". */
	private String read;
	/** test, record, update or news. */
	private String type;
	private String title;
	private String content;
	private String receiveDate;
	private long time;

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The read flag is text, so compare it with "true" rather than treating it as a boolean.
	 */
	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
