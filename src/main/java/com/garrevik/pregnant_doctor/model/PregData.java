/*
 * Maps one row of the tb_base table through afinal's annotations. id is the key, each @Property
 * field is stored under its named column, and the two @Transient CalendarDate fields live only in
 * memory. Dates are stored as strings: menDatsStr in column startdate, plus endDate and ovuday.
 * Cycle lengths and age are stored as ints. One constructor copies every stored field except id,
 * plus menDate, from a PregDataBackup. Together with the mirror constructor in PregDataBackup,
 * this lets a row move between the two tables.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import unnamed.CalendarDate;

/**
 * 基本数据表
 */
@Table(name = "tb_base")
public class PregData {
	@Id(column = "id")
	private int id;
	@Property(column = "timestamp")
	private long timeStamp;
	/**
	 * Not stored. It is set through the constructor or setter, independently of the stored
	 * menDatsStr string.
	 */
	@Transient
	private CalendarDate menDate;
	/**
	 * The Java field menDatsStr is stored in column startdate. Nothing here keeps it in step with
	 * menDate.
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
	 * The Java field menDays is stored in column commonday, not under its own name.
	 */
	@Property(column = "commonday")
	private int menDays;
	@Property(column = "minperiodday")
	private int menPeriodMin;
	@Property(column = "maxperiodday")
	private int menPeriodMax;
	@Property(column = "age")
	private int age;
	/**
	 * Not stored and not copied by either constructor. It is null until setEndCrMonth is called.
	 */
	@Transient
	private CalendarDate endCrMonth;
	@Property(column = "percentdata")
	private String percentdata;
	@Property(column = "lhdata")
	private String lhdata;

	public PregData() {
	}

	/**
	 * id is not copied, so the new object keeps 0. The backup's type and status have no field here
	 * and are dropped.
	 */
	public PregData(PregDataBackup backup) {
		this.age = backup.getAge();
		this.endDate = backup.getEndDate();
		this.menDate = backup.getMenDate();
		this.menDatsStr = backup.getMenDatsStr();
		this.menDays = backup.getMenDays();
		this.menPeriodMax = backup.getMenPeriodMax();
		this.menPeriodMin = backup.getMenPeriodMin();
		this.ovuday = backup.getOvuday();
		this.timeStamp = backup.getTimeStamp();
		this.percentdata = backup.getPercentdata();
		this.periodday = backup.getPeriodday();
		this.lhdata = backup.getLhdata();
	}

	/**
	 * Only menDate is set. Every stored field keeps its default: 0 for numbers and null for
	 * strings.
	 */
	public PregData(CalendarDate menDate) {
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

	public CalendarDate getEndCrMonth() {
		return endCrMonth;
	}

	public void setEndCrMonth(CalendarDate endCrMonth) {
		this.endCrMonth = endCrMonth;
	}

	public String getLhdata() {
		return lhdata;
	}

	public void setLhdata(String lhdata) {
		this.lhdata = lhdata;
	}

	/**
	 * Prints every field except endCrMonth.
	 */
	@Override
	public String toString() {
		return "PregData [id=" + id + ", timeStamp=" + timeStamp + ", menDate=" + menDate + ", menDatsStr=" + menDatsStr
				+ ", endDate=" + endDate +", ovuday=" + ovuday + ", periodday=" + periodday
				+ ", menDays=" + menDays+", menPeriodMin=" + menPeriodMin + ", menPeriodMax=" + menPeriodMax
				+ ", age=" + age +  ", percentdata=" + percentdata + ",lhdata=" + lhdata + "]";
	}

}
