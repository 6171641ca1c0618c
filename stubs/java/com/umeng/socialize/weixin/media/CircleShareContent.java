package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng social's WeChat-moments share content.
 */
public class CircleShareContent extends BaseShareContent {
}
