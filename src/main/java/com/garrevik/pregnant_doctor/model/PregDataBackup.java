/*
 * Maps one row of the tb_base_backup table. It uses the same column names as PregData's table,
 * plus two extra stored columns: type as an int and status as a string. The constructor from
 * PregData copies each shared stored field and menDate, but leaves id at 0, type at 0 and status
 * null; set these separately if they matter. menDate is @Transient, so it lives only in memory and
 * is set independently of the stored startdate string. Getters and setters read and replace single
 * fields and do no checking.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import unnamed.CalendarDate;

/**
 * 基本数据备份表
 */
@Table(name = "tb_base_backup")
public class PregDataBackup {
	@Id(column = "id")
	private int id;
	@Property(column = "timestamp")
	private long timeStamp;
	/**
	 * Not stored, so a row read back from the table leaves it null until setMenDate is called.
	 */
	@Transient
	private CalendarDate menDate;
	/**
	 * Stored in column startdate. Its value is independent of menDate.
	 */
	@Property(column = "startdate")
	private String menDatsStr;
	@Property(column = "enddate")
	private String endDate;
	@Property(column = "ovuday")
	private String ovuday;
	@Property(column = "periodday")
	private int periodday;
	/**
	 * The Java field menDays is stored in column commonday.
	 */
	@Property(column = "commonday")
	private int menDays;
	@Property(column = "minperiodday")
	private int menPeriodMin;
	@Property(column = "maxperiodday")
	private int menPeriodMax;
	@Property(column = "age")
	private int age;

	@Property(column = "percentdata")
	private String percentdata;
	@Property(column = "lhdata")
	private String lhdata;
	/**
	 * Stored here only. Neither copy constructor carries it across, so it must be set with
	 * setType.
	 */
	@Property(column = "type")
	private int type;
	/**
	 * Stored here only. Neither copy constructor carries it across, so it must be set with
	 * setStatus.
	 */
	@Property(column = "status")
	private  String status;


	public PregDataBackup() {
	}

	/**
	 * id, type and status are left unset. The PregData field endCrMonth has no counterpart here.
	 */
	public PregDataBackup(PregData data) {
		this.age = data.getAge();
		this.endDate = data.getEndDate();
		this.menDate = data.getMenDate();
		this.menDatsStr = data.getMenDatsStr();
		this.menDays = data.getMenDays();
		this.menPeriodMax = data.getMenPeriodMax();
		this.menPeriodMin = data.getMenPeriodMin();
		this.ovuday = data.getOvuday();
		this.timeStamp = data.getTimeStamp();
		this.percentdata = data.getPercentdata();
		this.periodday = data.getPeriodday();
		this.lhdata = data.getLhdata();
	}

	/**
	 * Only menDate is set. Every stored column keeps its default: 0 for numbers and null for
	 * strings.
	 */
	public PregDataBackup(CalendarDate menDate) {
		this.menDate = menDate;
	}

	public void setMenDate(CalendarDate menDate) {
		this.menDate = menDate;
	}



	public void setMenDays(int menDays) {
		this.menDays = menDays;
	}

	public void setMenPeriodMin(int menPeriodMin) {
		this.menPeriodMin = menPeriodMin;
	}

	public void setMenPeriodMax(int menPeriodMax) {
		this.menPeriodMax = menPeriodMax;
	}



	public CalendarDate getMenDate() {
		return menDate;
	}


	public int getMenDays() {
		return menDays;
	}

	public int getMenPeriodMin() {
		return menPeriodMin;
	}

	public int getMenPeriodMax() {
		return menPeriodMax;
	}


	public String getMenDatsStr() {
		return menDatsStr;
	}

	public void setMenDatsStr(String menDatsStr) {
		this.menDatsStr = menDatsStr;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getPercentdata() {
		return percentdata;
	}

	public void setPercentdata(String percentdata) {
		this.percentdata = percentdata;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getOvuday() {
		return ovuday;
	}

	public void setOvuday(String ovuday) {
		this.ovuday = ovuday;
	}

	public int getPeriodday() {
		return periodday;
	}

	public void setPeriodday(int periodday) {
		this.periodday = periodday;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}



	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The output leaves out lhdata, type and status, so read those through their getters.
	 */
	@Override
	public String toString() {
		return "PregData [id=" + id + ", timeStamp=" + timeStamp + ", menDate=" + menDate + ", menDatsStr=" + menDatsStr
				+ ", endDate=" + endDate +", ovuday=" + ovuday + ", periodday=" + periodday
				+ ", menDays=" + menDays+", menPeriodMin=" + menPeriodMin + ", menPeriodMax=" + menPeriodMax
				+ ", age=" + age +  ", percentdata=" + percentdata +  "]";
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLhdata() {
		return lhdata;
	}

	public void setLhdata(String lhdata) {
		this.lhdata = lhdata;
	}
}
