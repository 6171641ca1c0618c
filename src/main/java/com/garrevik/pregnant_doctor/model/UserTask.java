/*
 * Maps one task occurrence to tb_day_task: the task's id and title, its status string, the day it
 * applies to as actiondate with a long actiontime, and a long taskperiod.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 任务表: one row per task and day; status "1" is done.
 */
@Table(name = "tb_day_task")
public class UserTask {
	@Id(column = "id")
	private int id;
	/**
	 * taskId is text shared by the rows of one task, one row per day, told apart by actiondate.
	 */
	@Property(column = "taskId")
	private String taskId;
	@Property(column = "title")
	private String title;
	/**
	 * A String column, so the done marker is the text "1", not a number.
	 */
	@Property(column = "status")
	private String status;
	@Property(column = "actiondate")
	private String actionDate;
	@Property(column = "actiontime")
	private long actionTime;
	@Property(column = "taskperiod")
	private long taskPeriod;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActionDate() {
		return actionDate;
	}

	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}

	public long getActionTime() {
		return actionTime;
	}

	public void setActionTime(long actionTime) {
		this.actionTime = actionTime;
	}

	public void setTaskPeriod(long taskPeriod) {
		this.taskPeriod = taskPeriod;
	}
}
