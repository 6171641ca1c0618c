/*
 * Pairs a text label with a checked flag that starts false; both are read and changed only through
 * the accessors.
 */
package com.garrevik.pregnant_doctor.bean;

public class CheckItem {
	
	private String  text;
	private boolean isCheck = false;
	
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public boolean isCheck() {
		return isCheck;
	}
	
	public String getText() {
		return text;
	}

}
