package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for AChartEngine's series renderer: keeps the look of one series. GraphicalView draws
 * the line in its colour and width, a dot per point for CIRCLE, and the values when shown; the
 * other settings are kept only.
 */
public class XYSeriesRenderer {

	/** The area between a series and the chart's bounds, filled in a colour (kept only). */
	public static class FillOutsideLine {
		public enum Type {
			BOUNDS_ALL
		}

		private final Type type;
		private int color;

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}

	private int color = Color.BLUE;
	private PointStyle pointStyle = PointStyle.POINT;
	private boolean fillPoints;
	private float lineWidth = 1;
	private BasicStroke stroke = BasicStroke.SOLID;
	private final ArrayList<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();
	private boolean displayBoundingPoints = true;
	private boolean displayChartValues;
	private int displayChartValuesDistance = 100;
	private float chartValuesSpacing = 5;
	private float chartValuesTextSize = 10;
	private NumberFormat chartValuesFormat;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fillOutsideLines.add(fill);
	}

	public void setDisplayBoundingPoints(boolean displayBoundingPoints) {
		this.displayBoundingPoints = displayBoundingPoints;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setDisplayChartValuesDistance(int distance) {
		this.displayChartValuesDistance = distance;
	}

	public void setChartValuesSpacing(float spacing) {
		this.chartValuesSpacing = spacing;
	}

	public float getChartValuesSpacing() {
		return chartValuesSpacing;
	}

	public void setChartValuesTextSize(float textSize) {
		this.chartValuesTextSize = textSize;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setChartValuesFormat(NumberFormat format) {
		this.chartValuesFormat = format;
	}

	/** The value as shown: in the set format, else as a plain number. */
	public String formatChartValue(double value) {
		return chartValuesFormat != null ? chartValuesFormat.format(value) : String.valueOf(value);
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		this.chartValuesTextAlign = align;
	}

	public Paint.Align getChartValuesTextAlign() {
		return chartValuesTextAlign;
	}
}
