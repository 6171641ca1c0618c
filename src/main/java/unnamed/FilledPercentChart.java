/*
 * Draws one pink line series whose values appear as percentage labels at the points, with a
 * translucent fill and a custom background mark, inside a window that pans horizontally.
 * createView builds everything and stores the GraphicalView that setSpecialValues and setChartData
 * later write to, so it must come first. setChartData turns ChartData entries into clamped points,
 * hands the indices of estimated entries to the view as dotted values and refreshes.
 * setSpecialValues re-centres the visible X window on its first value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.garrevik.pregnant_doctor.bean.ChartData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

public class FilledPercentChart extends XYChart {

	/**
	 * When true, buildChart draws a cubic smoothed line; when false, it draws straight segments.
	 */
	protected boolean cubic = true;
	private org.achartengine.GraphicalView graphicalView;
	private ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();

	public FilledPercentChart(Context context) {
		super(context);
	}

	/* 创建视图 */
	public GraphicalView createView(View.OnTouchListener listener) {
		applyDefaults();
		graphicalView = getChartView();
		graphicalView.setLongClickable(true);
		graphicalView.setOnTouchListener(listener);
		return graphicalView;
	}

	public void fillSeries(HashMap<Double, String> labels) {
		setXLabels(labels);
	}

	/* 设置特殊值，并以第一个值为中心设定显示范围 */
	public void setSpecialValues(float[] values) {
		// values must hold at least one element: an empty array reaches the view first and then
		// throws at values[0].
		graphicalView.setSpecialValues(-1, values);
		// The window spans 9 units around the first value; a centre of 12 gives X from 7.5 to
		// 16.5.
		float centre = values[0];
		// 设定Y轴显示0--1.0
		setAxisRange(centre - 4.5, centre + 4.5, 0d, 1.0d);
	}

	/* 设置特殊X轴标签的颜色 */
	public void setSpecialXLabel(String labelName) {
		// Only the renderer is touched, so this works once createView has built it; the single
		// entry maps labelName to white.
		HashMap<String, Integer> labels = new HashMap<>();
		labels.put(labelName, Color.WHITE);
		renderer.setSpecXlabelColor(labels);
	}

	private void applyDefaults() {
		// The default window runs from 8.5 to 18.5, which is 10 units wide, unlike the 9-unit
		// window that setSpecialValues sets.
		HashMap<String, Integer> colors = new HashMap<>();
		// 设定Y轴显示0--1.0
		setAxisRange(8.5d, 18.5d, 0d, 1.0d);
		colors.put("linecolor", Color.parseColor("#fe84a9"));
		setSeriesColors(colors);
		HashMap<String, ArrayList<ChartPoint>> points = new HashMap<>();
		// The same list object that setChartData clears and refills is handed to the base chart
		// here.
		points.put("linecolor", this.points);
		setSeriesPoints(points);
		buildChart();
	}

	public void setChartData(ArrayList<ChartData> chartData) {
		// A negative Yvalue clamps to zero and the entry's index becomes its X; entries flagged
		// isEstimate == 1 have their index collected, so flags {0, 1, 1} yield estimates [1.0,
		// 2.0].
		points.clear();
		int size = chartData.size();
		List<Float> estimates = new ArrayList<Float>();
		for (int i = 0; i < size; i++) {
			double v = chartData.get(i).Yvalue;
			int isEsti = chartData.get(i).isEstimate;
			if (v < 0) {
				v = 0;
			}

			if (isEsti == 1) {
				estimates.add((float) i);
			}
			points.add(new ChartPoint(i, v));
		}
		// Old dotted indices are cleared before the new list is set; graphicalView is assigned
		// only in createView, so that call must come first.
		graphicalView.clearDottedValues();
		graphicalView.setDottedValues(estimates);
		// An empty chartData leaves a single (0, 0) point and an empty dotted list.
		ensureNonEmpty();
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
			XYSeriesRenderer seri = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			seri.setStroke(BasicStroke.SOLID);
			// Each series shows its bounding points and draws its values as labels, spaced and
			// sized from scaled dp values.
			seri.setDisplayBoundingPoints(true);
			seri.setDisplayChartValues(true);
			int chartValuesDistance = AppUtils.scale(context, 8.0F);
			float chartValuesSpacing = AppUtils.scale(context, 12.0F);
			float chartValuesTextSize = AppUtils.scale(context, 10.0F);

			seri.setDisplayChartValuesDistance(chartValuesDistance);
			seri.setChartValuesSpacing(chartValuesSpacing);
			seri.setChartValuesTextSize(chartValuesTextSize);
			// 格式化chartValues
			seri.setChartValuesFormat(NumberFormat.getPercentInstance());
			// Together with the percent format above, a value of 0.25 is drawn as 25% centred on
			// its point.
			seri.setChartValuesTextAlign(Paint.Align.CENTER);

			// This fill is attached to every series renderer; the eight-digit color string puts
			// alpha first, so the fill is partly transparent.
			FillOutsideLine fillOutsideLine = new FillOutsideLine(
					FillOutsideLine.Type.BOUNDS_ALL);
			fillOutsideLine.setColor(Color.parseColor("#c8ffdbe6"));
			seri.addFillOutsideLine(fillOutsideLine);
		}
		// 只允许水平滚动
		renderer.setPanEnabled(true, false);
		renderer.setEnableDotted(false);
		renderer.setPanLimits(values);

		// 自定义背景底标
		renderer.setAddBgMark(true);
		float markHeight = AppUtils.scale(context, 30.0F);
		float markTopHeight = AppUtils.scale(context, 20.0F);
		float markBottomHeight = AppUtils.scale(context, 15.0F);
		float markLeftHeight = AppUtils.scale(context, 25.0F);
		float labelsTextSize = AppUtils.scale(context, 8.0F);
		float pointSize = AppUtils.scale(context, 3.0F);
		float chartValuesSize = AppUtils.scale(context, 12.0F);
		float xLabelsSize = AppUtils.scale(context, 10.0F);
		renderer.setPointSize(pointSize);
		renderer.setLabelsTextSize(labelsTextSize);
		// The six scaled sizes are passed by position: the four mark dimensions, then the chart
		// value size, then the X label size, so their order here decides each one's role.
		renderer.setMarkDimen(new float[] { markHeight, markTopHeight,
				markBottomHeight, markLeftHeight, chartValuesSize,
				xLabelsSize });

		// 0.4f is the cubic chart's smoothness; both branches reuse the same dataset and renderer.
		if (cubic) {
			chartView = ChartFactory.getCubeLineChartView(context, dataset,
					renderer, 0.4f);
		} else {
			chartView = ChartFactory
					.getLineChartView(context, dataset, renderer);
		}
	}

	/**
	 * Keeps at least one point, (0, 0), in the shared list before asking the base chart to
	 * refresh.
	 */
	private void ensureNonEmpty() {
		if (points.size() == 0) {
			points.add(new ChartPoint(0, 0));
		}
		refresh();
	}

}
