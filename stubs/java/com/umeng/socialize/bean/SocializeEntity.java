package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's entity: the service (by its descriptor) a share was posted through.
 */
public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
