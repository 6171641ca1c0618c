/*
 * Application class extending FrontiaApplication; onCreate adds nothing, and the initialized flag
 * starts false and is not set here.
 */
package com.garrevik.pregnant_doctor.ui.base;

import com.baidu.frontia.FrontiaApplication;

public class BaseApplication extends FrontiaApplication {

    public static boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
