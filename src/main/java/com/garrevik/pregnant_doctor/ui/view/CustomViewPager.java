package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean intercept = true;

    public void setIntercept(boolean flag) {
        this.intercept = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager never claims the gesture, so a child (the forecast chart)
        // keeps the whole touch stream.
        if (!intercept) return false;

        return super.onInterceptTouchEvent(ev);
    }
}
