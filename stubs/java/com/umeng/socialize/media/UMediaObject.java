package com.umeng.socialize.media;

/**
 * Stand-in for Umeng social's media type: something a share can carry.
 */
public interface UMediaObject {
}
