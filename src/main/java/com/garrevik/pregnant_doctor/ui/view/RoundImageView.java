/*
 * Replaces ImageView's drawing for bitmap drawables: the bitmap is scaled by the shorter view side
 * over its own shorter side, set as a clamped BitmapShader and painted as a circle of diameter
 * min(width, height) anchored at the view's top-left. A non-bitmap drawable or a zero-sized view
 * falls back to ImageView's own drawing.
 */
package com.garrevik.pregnant_doctor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its bitmap cropped to a circle.
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // View 200x300 and bitmap 400x800 give size 200 and scale 0.5; the 200x400 scaled image
        // then shows its top 200x200 square inside the circle centred at (100, 100).
        float size = Math.min(getWidth(), getHeight());
        // Scale the bitmap so its shorter side fills the circle.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
    }
}
