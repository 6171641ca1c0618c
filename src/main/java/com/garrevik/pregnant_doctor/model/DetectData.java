/*
 * Maps one test-strip result to a row of tb_day_detect through afinal's @Table, @Id and @Property
 * annotations, one field per column: the createdate and createtime of the test, the LH value with
 * its description flag, the fraction in detectdata, and the status string.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 检测数据表: test-strip results.
 */
@Table(name = "tb_day_detect")
public class DetectData {
	/**
	 * Key column id; setId is its only accessor here, so nothing in this class reads it back.
	 */
	@Id(column = "id")
	private int id;
	@Property(column = "createdate")
	private String createdate;
	@Property(column = "createtime")
	private long createtime;
	/** "1" when the LH value is 25 or more, else "0". */
	@Property(column = "description")
	private String description;
	/** A fraction, e.g. "0.85". */
	@Property(column = "detectdata")
	private String detectdata;
	@Property(column = "lhdata")
	private String lhData;
	/** "1", or "0" once refreshDetect has run. */
	@Property(column = "status")
	private String status;

	public void setId(int id) {
		this.id = id;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetectdata() {
		return detectdata;
	}

	public void setDetectdata(String detectdata) {
		this.detectdata = detectdata;
	}

	public String getLhData() {
		return lhData;
	}

	public void setLhData(String lhData) {
		this.lhData = lhData;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
