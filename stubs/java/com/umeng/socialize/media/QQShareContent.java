package com.umeng.socialize.media;

/**
 * Stand-in for Umeng social's QQ share content.
 */
public class QQShareContent extends BaseShareContent {
}
