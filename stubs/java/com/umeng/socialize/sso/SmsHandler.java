package com.umeng.socialize.sso;

/**
 * Stand-in for Umeng social's SMS handler.
 */
public class SmsHandler extends UMSsoHandler {
}
