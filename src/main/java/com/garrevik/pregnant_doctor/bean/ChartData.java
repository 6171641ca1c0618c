/*
 * Holds one chart point: a Y value and an integer estimate flag that starts at 1, both read and
 * replaced through accessors.
 */
package com.garrevik.pregnant_doctor.bean;

public class ChartData {

	public double Yvalue;
	public int isEstimate = 1;

	public double getYvalue() {
		return Yvalue;
	}

	public void setYvalue(double yvalue) {
		Yvalue = yvalue;
	}

	public int isEstimate() {
		return isEstimate;
	}

	public void setEstimate(int isEstimate) {
		this.isEstimate = isEstimate;
	}



}
