package com.garrevik.pregnant_doctor.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 日记录表: one row per record kind (index, column type) and day (createdate, yyyyMMdd).
 */
@Table(name = "tb_day_record")
public class Record implements Comparable<Record> {
	@Id(column = "id")
	private int id;
	@Property(column = "type")
	public int index;
	@Property(column = "text")
	public String recordName;
	/** Comma-joined values. */
	@Property(column = "addtype")
	public String recordaddTxt = "";
	@Property(column = "createtime")
	public long timeStamp;
	@Property(column = "createdate")
	public String createdate;
	/** Only carried to CalendarHandler, which stores it as a TemperaData row. */
	@Transient
	private String curTempera;

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getCurTempera() {
		return curTempera;
	}

	public void setCurTempera(String curTempera) {
		this.curTempera = curTempera;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/** Ordered by kind (index), as the day's record list shows them. */
	@Override
	public int compareTo(Record another) {
		return index - another.index;
	}
}
