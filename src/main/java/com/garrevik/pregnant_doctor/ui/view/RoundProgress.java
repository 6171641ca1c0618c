/*
 * Draws a circular progress indicator: a thin background ring, then a thicker arc swept clockwise
 * from the top in proportion to progress out of 100, then optionally the number in the centre.
 * onLayout derives the stroke thickness and the ring's bounding rectangle from the view's width
 * and height, and onDraw reads those fields on every frame, so layout must run before the first
 * draw. Progress arrives either through setProgress, which clamps it and redraws, or through the
 * static accessors and animateProgress, which hand the view to a ticker posted on the main thread.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CompletionCallback;
import unnamed.ProgressTicker;

/**
 * @description 圆形的进度条
 */

public class RoundProgress extends View {

    private int backColor;
    private int fillColor;
    private int textColor;
    private int progress;

    /**
     * Stroke width in pixels; onLayout overwrites it with width/12 on every layout pass, so values
     * from init or setThickness last only until the next layout.
     */
    private int thickness;

    private Paint paint;

    /**
     * Oval that both the ring and the arc are drawn in; it stays null until the first onLayout.
     */
    private RectF bounds;

    private boolean showCircleBg = false;

    /**
     * When true, a progress of 0 shows no number; when false, 0 is shown as well.
     */
    private boolean inMyTaskActivity = true;

    private Paint textPaint;
    private int centerX;
    private int centerY;
    private float textHeight;

    // 动画用：直接读写进度，不做范围限制
    public static int readProgress(RoundProgress progressView) {
        return progressView.progress;
    }

    public static void writeProgress(RoundProgress progressView, int progress) {
        progressView.progress = progress;
    }

    public RoundProgress(Context context) {
        super(context);
        init();
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setInMyTaskActivity(boolean inMyTaskActivity) {
        this.inMyTaskActivity = inMyTaskActivity;
    }

    private void init() {

        paint = new Paint();

        backColor = Color.parseColor("#e9e9e8");//浅灰色
        textColor = Color.parseColor("#b0dccb");
        fillColor = Color.parseColor("#b2ddcc");//绿色
        progress = 0;

        thickness = 25;

        //文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 0, 0);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Measured once at the default text size, not at the size onDraw sets later, so the
        // vertical offset of the text does not grow with the view.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    public void setBackColor(int color) {

        backColor = color;
        invalidate();
    }

    public void setFillColor(int color) {

        fillColor = color;
        invalidate();
    }

    public void setThickness(int m) {

        thickness = m;
        // Capped at half the width, so a stroke can never exceed the ring's radius.
        if (thickness > getWidth() / 2) {
            thickness = getWidth() / 2;
        }

        invalidate();

    }

    public int getProgress() {
        return progress;
    }

    public int getThickness() {
        return thickness;
    }

    public int getBackColor() {
        return backColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setShowCircleBg(boolean show) {
        showCircleBg = show;

    }

    public void setProgress(int progress) {
        this.progress = progress;

        // Clamps to 0..100; for example 130 becomes 100 and -5 becomes 0.
        if (this.progress > 100) {
            this.progress = 100;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        thickness = getWidth() / 12;
        // An odd thickness is reduced by one for the inset: width 132 gives thickness 11 and
        // offset 10, while width 240 gives 20 and 20.
        int offset = thickness;
        if (thickness % 2 != 0) {
            --offset;
        }

        bounds = new RectF(offset, offset, getWidth()-offset, getHeight()-offset);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = getWidth()/2;
        centerY = getHeight()/2;

        paint.setAntiAlias(true);
        if (showCircleBg) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, getWidth()/2+1, paint);

        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backColor);
        // The background ring uses half the stroke of the progress arc, so the arc appears thicker
        // than the track.
        paint.setStrokeWidth(thickness/2);


        canvas.drawOval(bounds, paint);

        paint.setStrokeWidth(thickness);
        paint.setColor(fillColor);
        // Starts at 270 degrees, which is the top, and sweeps clockwise; the integer division
        // means progress 37 gives 37*360/100 = 133 degrees.
        canvas.drawArc(bounds, 270, progress*360/100, false, paint);

        /******* 绘制文本开始 ********/
        if ((progress > 0 && inMyTaskActivity) | (progress >= 0 && !inMyTaskActivity)) {
            String progressTxt = "" + progress;
            // The text size scales with the view: a width of 200 gives centerX 100 and a text size
            // of 50.
            textPaint.setTextSize(centerX / 2);
            float textWidth = textPaint.measureText(progressTxt, 0, progressTxt.length());
            textPaint.setColor(textColor);
            canvas.drawText(progressTxt, centerX - textWidth / 2, centerY + textHeight, textPaint);
        }
        /******* 绘制文本结束 ********/
    }

    public void animateProgress(int progress, long stepDelay, final CompletionCallback completionCallback, long callbackDelay) {
        // The handler is bound to the main looper, so the ticker runs on the UI thread whichever
        // thread calls this method.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new ProgressTicker(this, progress, handler, stepDelay, completionCallback, callbackDelay));
    }

}
