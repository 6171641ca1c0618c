package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's share targets.
 */
public enum SHARE_MEDIA {
	RENREN, WEIXIN, WEIXIN_CIRCLE, QQ, SINA, TENCENT, QZONE, SMS
}
