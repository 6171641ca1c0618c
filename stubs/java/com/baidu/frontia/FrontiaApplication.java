package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's application base: a plain Application (the push stand-in needs
 * no set-up in onCreate).
 */
public class FrontiaApplication extends Application {
}
