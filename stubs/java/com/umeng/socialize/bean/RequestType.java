package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's kind of service.
 */
public enum RequestType {
	SOCIAL
}
