/*
 * The scale argument of setYLabelsColor and of the two-argument setYLabelsAlign is ignored in this
 * stub, so one y-label colour and one alignment serve every scale, unlike AChartEngine, which
 * keeps a separate colour and alignment for each scale index.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Stand-in for AChartEngine's chart renderer: keeps the settings of one chart and its series
 * renderers, with the members the app's patched AChartEngine had (setEnableDotted, setAddBgMark,
 * setMarkDimen, setSpecXlabelColor), which are kept only. GraphicalView reads the background,
 * margins, axis ranges (NaN = fit the data), text labels, their colours and size, the point size
 * and the pan switches; the other settings are kept only.
 */
public class XYMultipleSeriesRenderer {
	private final ArrayList<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private String chartTitle, xTitle, yTitle;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.WHITE;
	private int[] margins = { 0, 0, 0, 0 };
	private int marginsColor;
	private int xLabels = 5, yLabels = 5;
	private int xLabelsColor = Color.BLACK, yLabelsColor = Color.BLACK, labelsColor = Color.BLACK;
	private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	private boolean showLabels = true, showAxes = true, showGridX, showGridY, showLegend = true;
	private int gridColor;
	private boolean zoomXEnabled, zoomYEnabled, panXEnabled = true, panYEnabled = true;
	private double[] panLimits;
	private float axisTitleTextSize = 12, labelsTextSize = 10, pointSize = 3;
	private double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMin = Double.NaN, yAxisMax = Double.NaN;
	private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final TreeMap<Double, String> yTextLabels = new TreeMap<Double, String>();
	private boolean enableDotted, addBgMark;
	private float[] markDimen;
	private HashMap<String, Integer> specXlabelColor;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/** Top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void setMarginsColor(int color) {
		this.marginsColor = color;
	}

	public void setXLabels(int count) {
		this.xLabels = count;
	}

	public void setYLabels(int count) {
		this.yLabels = count;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setYLabelsColor(int scale, int color) {
		this.yLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setYLabelsAlign(Paint.Align align) {
		this.yLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align, int scale) {
		this.yLabelsAlign = align;
	}

	public void setShowLabels(boolean show) {
		this.showLabels = show;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowAxes(boolean show) {
		this.showAxes = show;
	}

	public void setShowGrid(boolean show) {
		this.showGridX = show;
		this.showGridY = show;
	}

	public void setShowGridX(boolean show) {
		this.showGridX = show;
	}

	public void setShowGridY(boolean show) {
		this.showGridY = show;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		this.zoomXEnabled = x;
		this.zoomYEnabled = y;
	}

	public void setPanEnabled(boolean x, boolean y) {
		this.panXEnabled = x;
		this.panYEnabled = y;
	}

	public boolean isPanXEnabled() {
		return panXEnabled;
	}

	public boolean isPanYEnabled() {
		return panYEnabled;
	}

	public void setPanLimits(double[] limits) {
		this.panLimits = limits;
	}

	public void setAxisTitleTextSize(float size) {
		this.axisTitleTextSize = size;
	}

	public void setLabelsColor(int color) {
		this.labelsColor = color;
	}

	public void setLabelsTextSize(float size) {
		this.labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setPointSize(float size) {
		this.pointSize = size;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setShowLegend(boolean show) {
		this.showLegend = show;
	}

	public void setXAxisMin(double min) {
		this.xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		this.xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		this.yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		this.yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public TreeMap<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void addYTextLabel(double y, String text) {
		yTextLabels.put(y, text);
	}

	public TreeMap<Double, String> getYTextLabels() {
		return yTextLabels;
	}

	public void setEnableDotted(boolean enableDotted) {
		this.enableDotted = enableDotted;
	}

	public void setAddBgMark(boolean addBgMark) {
		this.addBgMark = addBgMark;
	}

	public void setMarkDimen(float[] markDimen) {
		this.markDimen = markDimen;
	}

	public void setSpecXlabelColor(HashMap<String, Integer> colors) {
		this.specXlabelColor = colors;
	}
}
