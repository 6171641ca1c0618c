package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.OnKeyboardStateListener;

/**
 * RelativeLayout that tells its listener when the soft keyboard shows (-3) or hides (-2), judged
 * from a large change of its height.
 */
public class CustomRelativeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private OnKeyboardStateListener listener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change of more than a quarter of the screen height is the keyboard, not a relayout.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (listener == null || oldh == 0) return;
        if (oldh - h > threshold) {
            listener.onPanelState(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            listener.onPanelState(KEYBOARD_STATE_HIDE);
        }
    }
}
