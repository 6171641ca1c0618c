/*
 * Paints a camera framing overlay on top of whatever the ImageView shows, taking every coordinate
 * from static fields of CameraConfig. It draws two horizontal regions: a band running from bandTop
 * for bandHeight, and a box running from boxTop to boxBottom. Each region gets boundary lines, a
 * grey vertical axis line on its left and a "←MAX" label, and the area right of boxRight + 30 is
 * filled pink. Everything outside the regions is dimmed with a translucent black mask. onDraw
 * reads CameraConfig on every pass, so those fields must be set before the first draw, and later
 * changes appear only after the view is redrawn.
 */
package com.zalnenex.EricSDK;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.CameraConfig;

public class DrawImageView extends ImageView {
	/**
	 * Shared paint that onDraw changes in place. Each pass sets color and style before using it
	 * and puts the stroke width back to 2.5, so every pass starts with the same width.
	 */
	private Paint paint = new Paint(); 
	public DrawImageView(Context context) {

		super(context);		
		paint.setAntiAlias(true); 					// 抗锯齿 
		paint.setColor(Color.RED); 					// 设置画笔的颜色 
		paint.setStyle(Paint.Style.STROKE);			// 设置画笔风格 
		paint.setStrokeWidth(2.5f);
		paint.setAlpha(100);
	}
	/**
	 * Used when the view is inflated from XML, and sets up the paint the same way as the other
	 * constructor.
	 */
	public DrawImageView(Context context, AttributeSet attributeSet) { 
		super(context, attributeSet);
		paint.setAntiAlias(true); 					// 抗锯齿 
		paint.setColor(Color.RED); 					// 设置画笔的颜色 
		paint.setStyle(Paint.Style.STROKE);			// 设置画笔风格 
		paint.setStrokeWidth(2.5f);
		paint.setAlpha(100);
	}
	
	@Override 
	protected void onDraw(Canvas canvas) { 
		// Drawing the ImageView's own content first keeps the overlay on top of it.
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The white band fill runs from x = 20 to boxRight + 30, which is exactly where the pink
		// fill drawn at the end begins.
		canvas.drawRect(20, CameraConfig.bandTop, CameraConfig.boxRight + 30, CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		paint.setColor(0xfff08080);
		// A 12 px coral bar at one third of the box width, shifted 5 px left. For example, with
		// boxLeft = 300 and boxRight = 410, 110 / 3 = 36, so the bar spans x 331..343.
		canvas.drawRect(CameraConfig.boxLeft + (CameraConfig.boxRight - CameraConfig.boxLeft)/3 - 5,  CameraConfig.bandTop, CameraConfig.boxLeft + (CameraConfig.boxRight - CameraConfig.boxLeft)/3 + 12 - 5,  CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		paint.setColor(0xffee0000);
		// The integer division happens before the shift, so the same example gives 36 << 1 = 72
		// (not 73), and the bar spans x 372..384 with no shift.
		canvas.drawRect(CameraConfig.boxLeft + ((CameraConfig.boxRight - CameraConfig.boxLeft)/3 << 1),  CameraConfig.bandTop, CameraConfig.boxLeft + ((CameraConfig.boxRight - CameraConfig.boxLeft)/3 << 1) + 12, CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		//画矩形框
		paint.setStyle(Paint.Style.STROKE); 
		paint.setColor(Color.RED); 
		// A rectangle half the band's height, centred in the band: with bandHeight = 100 it spans
		// bandTop + 25 to bandTop + 75.
		canvas.drawRect(new Rect(CameraConfig.boxLeft, CameraConfig.bandTop + CameraConfig.bandHeight/2 - CameraConfig.bandHeight/4, CameraConfig.boxRight, CameraConfig.bandTop + CameraConfig.bandHeight/2 + CameraConfig.bandHeight/4), paint); 
		canvas.drawLine(CameraConfig.boxRight, CameraConfig.bandTop, CameraConfig.boxRight, CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		canvas.drawLine(CameraConfig.boxLeft, CameraConfig.bandTop, CameraConfig.boxLeft, CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		
		//画第二个框
		canvas.drawRect(new Rect(CameraConfig.boxLeft, CameraConfig.boxTop, CameraConfig.boxRight, CameraConfig.boxBottom), paint); 
		// The box edge lines extend 20 px above and below the box, which matches the 20 px margins
		// used by the mask and the white outline.
		canvas.drawLine(CameraConfig.boxRight, CameraConfig.boxTop - 20, CameraConfig.boxRight, CameraConfig.boxBottom + 20, paint);
		canvas.drawLine(CameraConfig.boxLeft, CameraConfig.boxTop - 20, CameraConfig.boxLeft, CameraConfig.boxBottom + 20, paint);
		
		//中轴线
		paint.setStrokeWidth(4.0f);
		paint.setColor(0xff8b8386);
		// The axis sits at x = boxLeft - 40 and is drawn at width 4 only for these two lines.
		canvas.drawLine(CameraConfig.boxLeft - 50 + 10, CameraConfig.boxTop - 20, CameraConfig.boxLeft - 50 + 10, CameraConfig.boxBottom + 20, paint);
		canvas.drawLine(CameraConfig.boxLeft - 50 + 10, CameraConfig.bandTop, CameraConfig.boxLeft - 50 + 10, CameraConfig.bandTop + CameraConfig.bandHeight, paint);
		
		//recover strokewidth
		paint.setStrokeWidth(2.5f);
		// A separate paint keeps the mask from disturbing the shared paint. Alpha 0x99 is 153/255,
		// about 60% opaque.
		Paint p = new Paint();
		p.setColor(0x99000000);
		//界面遮罩
		canvas.drawRect(0, 0, CameraConfig.screenWidth, CameraConfig.bandTop, p);
		canvas.drawRect(0, CameraConfig.bandTop, 20, CameraConfig.screenHeight, p);
		canvas.drawRect(CameraConfig.screenWidth - 20 + 2, CameraConfig.bandTop, CameraConfig.screenWidth , CameraConfig.screenHeight, p);
		canvas.drawRect(20, CameraConfig.boxBottom + 20, CameraConfig.screenWidth - 20 + 2, CameraConfig.screenHeight, p);
		canvas.drawRect(20, CameraConfig.bandTop + CameraConfig.bandHeight, CameraConfig.screenWidth - 20 + 2, CameraConfig.boxTop - 20 - 2, p);
		
		//MAX 标记
		Paint pCanvas = new Paint();
		pCanvas.setColor(0xee000000);
		// The text size scales with CameraConfig.scale; at 1.5 it is (int) 52.5 = 52.
		pCanvas.setTextSize((int)(35 * CameraConfig.scale));
		// Dark 12 px bars ending at boxLeft / 2 - 30. Each label starts 3 px right of its bar,
		// with the baseline 10 px below the vertical centre of its region.
		canvas.drawRect(new Rect(CameraConfig.boxLeft/2 - 30 - 12, CameraConfig.boxTop + 2 - 20, CameraConfig.boxLeft/2 -30, CameraConfig.boxBottom + 20 - 2), pCanvas);
		canvas.drawRect(new Rect(CameraConfig.boxLeft/2 - 30 - 12, CameraConfig.bandTop, CameraConfig.boxLeft/2 -30, CameraConfig.bandTop + CameraConfig.bandHeight), pCanvas);
		canvas.drawText("←MAX", CameraConfig.boxLeft/2 - 30 + 3, CameraConfig.boxTop + (CameraConfig.boxBottom - CameraConfig.boxTop)/2 + 10, pCanvas);
		pCanvas.setTextSize((int)(25 * CameraConfig.scale));
		canvas.drawText("←MAX", CameraConfig.boxLeft/2 - 30 + 3, CameraConfig.bandTop + CameraConfig.bandHeight/2 + 10, pCanvas);
		//白色框线
		paint.setColor(Color.WHITE);
		// White outlines span the full width between the 20 px margins, so the darkened strips
		// frame each region.
		canvas.drawRect(new Rect(20, CameraConfig.boxTop - 20, CameraConfig.screenWidth - 20, CameraConfig.boxBottom + 20), paint);
		canvas.drawRect(new Rect(20, CameraConfig.bandTop, CameraConfig.screenWidth - 20, CameraConfig.bandTop + CameraConfig.bandHeight ), paint);
		Paint paintColor1 = new Paint();
		paintColor1.setColor(0xffeea9b8);
		paintColor1.setStyle(Paint.Style.FILL);
		// Drawn last, so it covers anything painted earlier in the area right of boxRight + 30.
		canvas.drawRect(new Rect(CameraConfig.boxRight + 30, CameraConfig.boxTop - 20, CameraConfig.screenWidth - 20, CameraConfig.boxBottom + 20), paintColor1);
		canvas.drawRect(new Rect(CameraConfig.boxRight + 30, CameraConfig.bandTop, CameraConfig.screenWidth - 20, CameraConfig.bandTop + CameraConfig.bandHeight), paintColor1);
	} 
}
