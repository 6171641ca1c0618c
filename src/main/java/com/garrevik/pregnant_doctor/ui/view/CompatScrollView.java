/*
 * A ScrollView whose touch interception can be switched off, so that child views keep receiving
 * drag gestures that the scroll view would otherwise take over.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CompatScrollView extends ScrollView {
    public CompatScrollView(Context context) {
        super(context);
    }

    public CompatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Defaults to true, so the view acts as a plain ScrollView until setIntercept(false) is
     * called.
     */
    private boolean intercept = true;

    public void setIntercept(boolean flag){
        this.intercept = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event with the child, and ScrollView's own drag detection
        // is skipped.
        if (!intercept) return false;

        return super.onInterceptTouchEvent(ev);
    }
}
