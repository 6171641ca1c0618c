package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng social's WeChat callback screen: a plain Activity (no WeChat here).
 */
public class WXCallbackActivity extends Activity {
}
