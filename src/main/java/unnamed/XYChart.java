/*
 * Base for AChartEngine line charts. Subclasses must set chartView, renderer and dataset, which
 * start as null, and callers hand in points keyed by series title. refresh copies that map,
 * refills every dataset series from it and repaints the view. Axis ranges and text labels are
 * pushed to the renderer as they are set.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class XYChart extends BaseChart {
	protected GraphicalView chartView;
	protected XYMultipleSeriesRenderer renderer;
	protected XYMultipleSeriesDataset dataset;
	/**
	 * Maps each series title to its points; only the reference is kept, so later changes to the
	 * caller's map show on the next refresh.
	 */
	protected HashMap<String, ArrayList<ChartPoint>> seriesPoints;
	/**
	 * Read only when keepPointX is false, where it makes the index-based x values run backwards.
	 */
	private boolean reversed;

	public XYChart(Context context) {
		super(context);
		dataset = null;
		renderer = null;
		seriesPoints = null;
		reversed = false;
	}

	@SuppressWarnings("unchecked")
	public void refresh() {
		// clone is shallow, so the map is copied but the point lists stay shared with the caller;
		// a null map, dataset or view throws NullPointerException.
		fillSeries((HashMap<String, ArrayList<ChartPoint>>) seriesPoints
				.clone());
		chartView.repaint();
	}

	private void fillSeries(HashMap<String, ArrayList<ChartPoint>> points) {
		// keepPointX keeps each point's x value. Otherwise x becomes the list index.
		if (keepPointX) {
			int seriesCount = dataset.getSeriesCount();
			for (int i = 0; i < seriesCount; i++) {
				XYSeries series = dataset.getSeriesAt(i);
				// Every series is cleared, so a series whose title has no entry in the map ends up
				// empty.
				series.clear();
				String title = series.getTitle();
				if (points.containsKey(title)) {
					ArrayList<ChartPoint> list = points.get(title);
					Iterator<ChartPoint> iterator = list.iterator();
					// Adds every point in list order, the same as a for-each loop.
					do {
						if (!iterator.hasNext())
							break;
						ChartPoint point = iterator.next();
						series.add(point.x, point.y);
					} while (true);
				}
			}

		} else {
			int seriesCount = dataset.getSeriesCount();
			for (int i = 0; i < seriesCount; i++) {
				XYSeries series = dataset.getSeriesAt(i);
				series.clear();
				String title = series.getTitle();
				if (points.containsKey(title)) {
					ArrayList<ChartPoint> list = points.get(title);
					int x = 0;
					// With three points, reversed gives x values 2, 1, 0 in list order; otherwise
					// they get 0, 1, 2.
					if (reversed) {
						x = list.size() - 1;
						ChartPoint point;
						for (Iterator<ChartPoint> iterator = list.iterator(); iterator
								.hasNext(); series.add(x--, point.y)) {
							point = iterator.next();
						}

					} else {
						ChartPoint point;
						for (Iterator<ChartPoint> iterator = list.iterator(); iterator
								.hasNext(); series.add(x++, point.y)) {
							point = iterator.next();
						}

					}
				}
			}
		}

	}

	public GraphicalView getChartView() {
		return chartView;
	}

	public void setSeriesPoints(
			HashMap<String, ArrayList<ChartPoint>> seriespoints) {
		seriesPoints = seriespoints;
	}

	/**
	 * Clears the old x text labels, then adds one label at each key's x position.
	 */
	public void setXLabels(HashMap<Double, String> xlabels) {
		Set<Double> keys = xlabels.keySet();
		renderer.clearXTextLabels();
		Double d;
		for (Iterator<Double> iterator = keys.iterator(); iterator.hasNext(); renderer
				.addXTextLabel(d, xlabels.get(d)))
			d = iterator.next();

	}

	/**
	 * Unlike setXLabels, this does not clear existing y text labels, so repeated calls add to
	 * them; setYLabels(0) then asks for no numeric y labels, leaving only the text ones.
	 */
	public void setYLabels(HashMap<Double, String> ylabels) {
		Double d;
		for (Iterator<Double> iterator = ylabels.keySet().iterator(); iterator
				.hasNext(); renderer.addYTextLabel(d.doubleValue(),
				ylabels.get(d)))
			d = iterator.next();

		renderer.setYLabels(0);
	}

	public void setSeriesColors(HashMap<String, Integer> colors) {
		super.setSeriesColors(colors);
	}

	/**
	 * Stores the range in BaseChart and, once a renderer exists, applies it the same way as
	 * ChartStyler.applyStyle: equal bounds leave that axis maximum unchanged.
	 */
	public void setAxisRange(double x0, double x1, double y0, double y1) {
		super.setAxisRange(x0, x1, y0, y1);
		if (renderer != null) {
			renderer.setXAxisMin(x0);
			if (x0 != x1)
				renderer.setXAxisMax(x1);
			renderer.setYAxisMin(y0);
			if (y0 != y1)
				renderer.setYAxisMax(y1);
		}
	}
}
