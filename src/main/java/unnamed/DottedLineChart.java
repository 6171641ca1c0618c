/*
 * Wraps an achartengine line chart with one pink series over a fixed X window and a 0 to 1 Y axis.
 * createView must run first: it sets the axis range, the colors and the point list, builds the
 * renderer and dataset, and wraps the result in a touch-enabled GraphicalView. setValues then
 * replaces the contents of the shared point list and asks the base chart to refresh.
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

/**
 * 虚线图表
 * 
 */
public class DottedLineChart extends XYChart {

	public DottedLineChart(Context context) {
		super(context);
	}

	/**
	 * Chooses in buildChart between a smoothed cubic line and straight segments.
	 */
	protected boolean cubic = true;

	private org.achartengine.GraphicalView graphicalView;
	private ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();

	/**
	 * 创建图表视图
	 * 
	 * @param listener
	 *            图上的触摸侦听器，用以检测点击行为
	 * @return chart view
	 */
	public GraphicalView createView(View.OnTouchListener listener) {
		applyDefaults();
		graphicalView = getChartView();
		graphicalView.setLongClickable(true);
		graphicalView.setOnTouchListener(listener);
		return graphicalView;
	}

	private void applyDefaults() {
		// The first pair passed to setAxisRange spans -0.5 to 34.5, so indices 0 to 34 each sit
		// half a unit inside an edge.
		HashMap<String, Integer> colors = new HashMap<>();
		// 设定Y轴显示0--1.0
		setAxisRange(-0.5d, 34.5d, 0d, 1.0d);

		colors.put("linecolor", Color.parseColor("#fe84a9"));
		colors.put("linedotted", Color.parseColor("#fe84a9"));
		setSeriesColors(colors);
		HashMap<String, ArrayList<ChartPoint>> points = new HashMap<>();
		// The map receives this.points itself, the same list that setValues clears and refills.
		points.put("linecolor", this.points);
		setSeriesPoints(points);
		buildChart();
	}

	/**
	 * 设置图表数据值（自动格式化负值）
	 */
	public void setValues(double[] values) {
		// Negative values clamp to zero, and each value's array index becomes its X; for example
		// {0.3, -0.2} gives the points (0, 0.3) and (1, 0).
		points.clear();
		for (int i = 0, n = values.length; i < n; i++) {
			double v = values[i];
			if (v < 0) {
				v = 0;
			}
			points.add(new ChartPoint(i, v));
		}
		ensureNonEmpty();
	}

	/**
	 * An empty input leaves one placeholder point at (0, 0), so the series is never empty when
	 * refresh runs.
	 */
	private void ensureNonEmpty() {
		if (points.size() == 0) {
			points.add(new ChartPoint(0, 0));
		}
		refresh();
	}

	public void buildChart() {
		dataset = new XYMultipleSeriesDataset();

		final int n = seriesNames.length;

		for (int i = 0; i < n; i++) {
			XYSeries series = new XYSeries(seriesNames[i]);
			// Every series is seeded with a single (0, 0) point here.
			series.add(0, 0);
			dataset.addSeries(series);
		}

		final PointStyle[] styles = new PointStyle[n];

		for (int i = 0; i < n; i++) {
			styles[i] = PointStyle.POINT;
		}

		renderer = ChartStyler.createRenderer(seriesColors, styles, true);
		ChartStyler.applyStyle(renderer, chartTitle, xTitle, yTitle, xMin, xMax, yMin, yMax);
		final int seriesRendererCount = renderer.getSeriesRendererCount();
		for (int i = 0; i < seriesRendererCount; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setStroke(BasicStroke.SOLID);
		}
		// This size of 8 is overwritten below by the scaled pointSize, because the later
		// setPointSize call wins.
		renderer.setPointSize(8);
		// Panning is off on both axes, so the window fixed in applyDefaults stays put.
		renderer.setPanEnabled(false, false);
		renderer.setPanLimits(values);
		renderer.setShowGridY(true);
		renderer.setShowGridX(false);
		renderer.setGridColor(Color.rgb(213, 213, 213));
		renderer.setXLabelsColor(Color.WHITE);
		float yLabelSize = AppUtils.scale(context, 8.0F);
		float pointSize = AppUtils.scale(context, 3.0F);
		renderer.setPointSize(pointSize);
		renderer.setLabelsTextSize(yLabelSize);
		renderer.setLabelsColor(Color.BLACK);
		// 0.4f is the smoothness passed to achartengine's cubic line chart; otherwise a plain line
		// chart is built from the same dataset and renderer.
		if (cubic) {
			chartView = ChartFactory.getCubeLineChartView(context, dataset,
					renderer, 0.4f);
		} else {
			chartView = ChartFactory
					.getLineChartView(context, dataset, renderer);
		}
	}

}
