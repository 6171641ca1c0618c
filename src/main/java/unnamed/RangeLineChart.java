/*
 * Draws one pink line series whose visible window, Y range, axis labels and margins callers can
 * change after createView has built the chart. Unlike the other charts here, it keeps zero values
 * out of the series, enables pan and zoom on both axes, and turns on the renderer's dotted mode.
 * setValues needs the GraphicalView stored by createView, while the styling methods need the
 * renderer built in buildChart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYSeriesRenderer;

public class RangeLineChart extends XYChart {

	protected boolean cubic = true;

	private org.achartengine.GraphicalView graphicalView;
	private ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
	/**
	 * Null until fillSeries stores a label map.
	 */
	private HashMap<Double, String> xLabels;

	public RangeLineChart(Context context) {
		super(context);
	}

	public GraphicalView createView(View.OnTouchListener listener) {
		applyDefaults();
		graphicalView = getChartView();
		graphicalView.setLongClickable(true);
		graphicalView.setOnTouchListener(listener);
		return graphicalView;
	}

	private void applyDefaults() {
		HashMap<String, Integer> colors = new HashMap<>();
		// 设定Y轴显示0--1.0
		setAxisRange(8.5d, 18.5d, 0d, 1.0d);

		colors.put("linecolor", Color.parseColor("#fe84a9"));
		setSeriesColors(colors);
		HashMap<String, ArrayList<ChartPoint>> points = new HashMap<>();
		// The same list that setValues clears and refills is handed to the base chart.
		points.put("linecolor", this.points);
		setSeriesPoints(points);
		buildChart();
	}

	/**
	 * Sets the renderer's Y bounds directly rather than through setAxisRange.
	 */
	public void setYRange(double yMin, double yMax) {
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
	}

	/**
	 * 填充图表底部标签
	 * 
	 * @param labels
	 *            标签文本
	 */
	public void fillSeries(HashMap<Double, String> labels) {
		// Kept for getXLabels and applied to the X axis.
		xLabels = labels;
		setXLabels(labels);
	}

	public HashMap<Double, String> getXLabels() {
		return xLabels;
	}

	/**
	 * Shows a 9-unit X window around centre and resets Y to 0..1; a centre of 20 gives 15.5 to
	 * 24.5.
	 */
	public void setCenteredRange(float centre) {
		setAxisRange(centre - 4.5, centre + 4.5, 0d, 1.0d);
	}

	/**
	 * 设置图表数据值（忽略为0的值）
	 */
	public void setValues(double[] values) {
		// Zeros are skipped, but the remaining values keep their array index as X, so {0.36, 0,
		// 0.37} yields (0, 0.36) and (2, 0.37) with a gap at 1. An empty array, or one holding
		// only zeros, leaves the list empty with no placeholder point.
		points.clear();
		for (int i = 0, n = values.length; i < n; i++) {
			if (values[i] != 0) {
				points.add(new ChartPoint(i, values[i]));
			}
		}
		// Needs createView first, since graphicalView is set there.
		graphicalView.clearDottedValues();
		redraw();
	}

	private void redraw() {
		refresh();
	}

	/**
	 * 应用自定义风格
	 */
	public void applyAxisStyle() {
		// achartengine margins are top, left, bottom, right, so this gives 25 units of room above
		// and to the left for the black Y labels.
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setMargins(new int[] { 25, 25, 15, 15 });
	}

	public void applyLightLabels() {
		// Returns to the same margins that buildChart sets and turns the Y labels white.
		renderer.setYLabelsColor(0, Color.WHITE);
		renderer.setMargins(new int[] { 0, 0, 15, 15 });
	}

	/**
	 * 设置默认y刻度值
	 */
	public void setDefaultYLabels() {
		// Keys are axis values and the texts are those values times 100, so a value of 0.37 is
		// labelled 37.
		HashMap<Double, String> labels = new HashMap<>();
		labels.put(0.35, "35");
		labels.put(0.36, "36");
		labels.put(0.37, "37");
		labels.put(0.38, "38");
		labels.put(0.39, "39");
		labels.put(0.40, "40");
		setYLabels(labels);
	}

	public void buildChart() {
		dataset = new XYMultipleSeriesDataset();

		final int n = seriesNames.length;

		for (int i = 0; i < n; i++) {
			XYSeries series = new XYSeries(seriesNames[i]);
			series.add(0, 0);
			dataset.addSeries(series);
		}

		final PointStyle[] styles = new PointStyle[n];

		for (int i = 0; i < n; i++) {
			styles[i] = PointStyle.CIRCLE;
		}

		renderer = ChartStyler.createRenderer(seriesColors, styles, true);
		ChartStyler.applyStyle(renderer, chartTitle, xTitle, yTitle, xMin, xMax, yMin, yMax);

		final int seriesRendererCount = renderer.getSeriesRendererCount();
		for (int i = 0; i < seriesRendererCount; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setStroke(BasicStroke.SOLID);
		}
		// Overwritten below by the scaled pointSize.
		renderer.setPointSize(8);
		// Pan and zoom are enabled on both axes, so users can move and scale the window set by
		// setAxisRange or setYRange.
		renderer.setPanEnabled(true, true);
		renderer.setShowGridY(true);
		renderer.setShowGridX(false);
		renderer.setGridColor(Color.rgb(213, 213, 213));
		float yLabelSize = AppUtils.scale(context, 8.0F);
		float pointSize = AppUtils.scale(context, 3.0F);
		renderer.setPointSize(pointSize);
		renderer.setLabelsTextSize(yLabelSize);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setEnableDotted(true);
		renderer.setZoomEnabled(true, true);
		renderer.setMargins(new int[] { 0, 0, 15, 15 });

		// 0.4f is the smoothness for achartengine's cubic line chart; both branches use the same
		// dataset and renderer.
		if (cubic) {
			chartView = ChartFactory.getCubeLineChartView(context, dataset,
					renderer, 0.4f);
		} else {
			chartView = ChartFactory
					.getLineChartView(context, dataset, renderer);
		}
	}

}
