package com.garrevik.pregnant_doctor.model;

/**
 * The "info" of the /pregnant/userinfo reply, read by Gson.
 */
public class UserInfo {
	private String accesstoken;
	private String username;

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getUsername() {
		return username;
	}
}
