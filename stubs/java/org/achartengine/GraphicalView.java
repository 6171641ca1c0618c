package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for AChartEngine's chart view: draws each series of its dataset as a plain polyline
 * in the renderer's axis ranges (a dot per point for CIRCLE, the values when shown, the x and y
 * text labels), pans on a drag where the renderer allows it, and finds the point under the last
 * touch. The dotted and special values of the app's patched AChartEngine are kept only.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Float> dottedValues = new ArrayList<Float>();
	private float[] specialValues;
	private int specialSeries;
	private float touchX = -1, touchY = -1, lastX, lastY;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	public void clearDottedValues() {
		dottedValues.clear();
	}

	/** The x values of the points that are estimates. */
	public void setDottedValues(List<Float> xValues) {
		dottedValues.addAll(xValues);
	}

	/** The x values to mark in a series (-1: every series). */
	public void setSpecialValues(int seriesIndex, float[] xValues) {
		specialSeries = seriesIndex;
		specialValues = xValues;
	}

	/** The point within 20dp of the last touch, nearest first, or null. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		double[] range = range();
		float[] plot = plot();
		float best = 20 * getResources().getDisplayMetrics().density;
		SeriesSelection found = null;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				float d = (float) Math.hypot(toX(series.getX(i), range, plot) - touchX,
						toY(series.getY(i), range, plot) - touchY);
				if (d <= best) {
					best = d;
					found = new SeriesSelection(series.getX(i));
				}
			}
		}
		return found;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Kept before any touch listener runs, so it can ask for the point under the finger.
		touchX = event.getX();
		touchY = event.getY();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			double[] range = range();
			float[] plot = plot();
			if (renderer.isPanXEnabled()) {
				double dx = (event.getX() - lastX) / Math.max(1, plot[2] - plot[0]) * (range[1] - range[0]);
				renderer.setXAxisMin(range[0] - dx);
				renderer.setXAxisMax(range[1] - dx);
			}
			if (renderer.isPanYEnabled()) {
				double dy = (event.getY() - lastY) / Math.max(1, plot[3] - plot[1]) * (range[3] - range[2]);
				renderer.setYAxisMin(range[2] + dy);
				renderer.setYAxisMax(range[3] + dy);
			}
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		double[] range = range();
		float[] plot = plot();
		float textSize = renderer.getLabelsTextSize();
		paint.setTextSize(textSize);
		if (renderer.isShowLabels()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(Paint.Align.CENTER);
			for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
				if (label.getKey() >= range[0] && label.getKey() <= range[1]) {
					canvas.drawText(label.getValue(), toX(label.getKey(), range, plot), plot[3] + textSize * 1.2f, paint);
				}
			}
			paint.setColor(renderer.getYLabelsColor());
			paint.setTextAlign(Paint.Align.RIGHT);
			for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
				if (label.getKey() >= range[2] && label.getKey() <= range[3]) {
					canvas.drawText(label.getValue(), plot[0] - 2, toY(label.getKey(), range, plot) + textSize / 3, paint);
				}
			}
		}
		canvas.save();
		canvas.clipRect(plot[0], 0, plot[2], getHeight());
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer look = renderer.getSeriesRendererAt(s);
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toX(series.getX(i), range, plot), y = toY(series.getY(i), range, plot);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setColor(look.getColor());
			paint.setStrokeWidth(look.getLineWidth());
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(look.getChartValuesTextSize());
			paint.setTextAlign(look.getChartValuesTextAlign());
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toX(series.getX(i), range, plot), y = toY(series.getY(i), range, plot);
				if (look.getPointStyle() == PointStyle.CIRCLE) {
					canvas.drawCircle(x, y, renderer.getPointSize(), paint);
				}
				if (look.isDisplayChartValues()) {
					canvas.drawText(look.formatChartValue(series.getY(i)), x, y - look.getChartValuesSpacing(), paint);
				}
			}
		}
		canvas.restore();
	}

	/** The plot area: left, top, right, bottom (the bottom leaves room for the x labels). */
	private float[] plot() {
		int[] m = renderer.getMargins();
		float labels = renderer.isShowLabels() && !renderer.getXTextLabels().isEmpty()
				? renderer.getLabelsTextSize() * 1.5f : 0;
		return new float[] { m[1], m[0], getWidth() - m[3], getHeight() - m[2] - labels };
	}

	/** xMin, xMax, yMin, yMax: the renderer's, or those of the data where it sets none. */
	private double[] range() {
		double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				data[0] = Math.min(data[0], series.getX(i));
				data[1] = Math.max(data[1], series.getX(i));
				data[2] = Math.min(data[2], series.getY(i));
				data[3] = Math.max(data[3], series.getY(i));
			}
		}
		double[] set = { renderer.getXAxisMin(), renderer.getXAxisMax(), renderer.getYAxisMin(), renderer.getYAxisMax() };
		double[] range = new double[4];
		for (int i = 0; i < 4; i++) {
			range[i] = !Double.isNaN(set[i]) ? set[i] : data[0] <= data[1] ? data[i] : i % 2;
		}
		for (int i = 0; i < 4; i += 2) {
			if (range[i + 1] <= range[i]) {
				range[i + 1] = range[i] + 1;
			}
		}
		return range;
	}

	private static float toX(double x, double[] range, float[] plot) {
		return (float) (plot[0] + (x - range[0]) / (range[1] - range[0]) * (plot[2] - plot[0]));
	}

	private static float toY(double y, double[] range, float[] plot) {
		return (float) (plot[3] - (y - range[2]) / (range[3] - range[2]) * (plot[3] - plot[1]));
	}
}
