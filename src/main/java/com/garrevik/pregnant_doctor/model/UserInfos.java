/*
 * Maps one row of the tb_userinfo table through afinal's annotations. id is the integer key, and
 * six string columns hold the access token and the username, bound phone, jobs, job stress and
 * interests. Each field is read and replaced through a plain getter and setter with no checks.
 */
package com.garrevik.pregnant_doctor.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 用户资料表
 */
@Table(name = "tb_userinfo")
public class UserInfos {
	@Id(column = "id")
	private int id;
	/**
	 * The Java field accesstoken is stored in the column named token, so queries by column must
	 * use that name.
	 */
	@Property(column = "token")
	private String accesstoken;
	@Property(column = "username")
	private String username;
	@Property(column = "bindphone")
	private String bindphone;
	@Property(column = "jobs")
	private String jobs;
	@Property(column = "jobstress")
	private String jobstress;
	@Property(column = "interests")
	private String interests;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getJobstress() {
		return jobstress;
	}

	public void setJobstress(String jobstress) {
		this.jobstress = jobstress;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}
}
