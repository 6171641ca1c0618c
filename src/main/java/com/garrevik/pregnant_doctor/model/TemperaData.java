/*
 * Maps one day's temperature reading to tb_day_tempera, keyed by id, with the time as a long, the
 * value as text and the day in createdate.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 体温表: one temperature per day (createdate, yyyyMMdd).
 */
@Table(name = "tb_day_tempera")
public class TemperaData {
	@Id(column = "id")
	private int id;
	@Property(column = "timestamp")
	private long timeStamp;
	@Property(column = "temperavalue")
	private String temperaValue;
	@Property(column = "createdate")
	private String createdate;

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTemperaValue() {
		return temperaValue;
	}

	public void setTemperaValue(String temperaValue) {
		this.temperaValue = temperaValue;
	}

	/**
	 * Sets the yyyyMMdd day that ties this reading to its date; no getter reads it back here.
	 */
	public void setCreateDate(String createdate) {
		this.createdate = createdate;
	}
}
