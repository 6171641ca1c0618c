/*
 * Static helpers for AChartEngine renderers. createRenderer builds one series renderer per colour,
 * and applyStyle sets the titles, a white background, margins, labels, grid, zoom and axis limits
 * on a multi-series renderer. XYChart applies axis limits with the same rule on equal bounds.
 */
package unnamed;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartStyler {
	public ChartStyler() {
	}

	public static void applyStyle(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double minx, double maxx, double miny, double maxy)
	{
	    // A null title is skipped, so the renderer keeps the title it already had.
	    if(title != null)
	        renderer.setChartTitle(title);
	    if(xTitle != null)
	        renderer.setXTitle(xTitle);
	    if(yTitle != null)
	        renderer.setYTitle(yTitle);
	    renderer.setApplyBackgroundColor(true);
	    renderer.setBackgroundColor(Color.rgb(255, 255, 255));
	    int margins[] = {
	        0, 0, 15, 15
	    };
	    renderer.setMargins(margins);
	    renderer.setXLabels(10);
	    renderer.setXLabelsColor(Color.BLACK);
	    renderer.setYLabels(5);
	    renderer.setShowLabels(true);
	    renderer.setYLabelsColor(0, Color.WHITE);
	    renderer.setYLabelsAlign(android.graphics.Paint.Align.CENTER);
	    renderer.setShowAxes(true);
	    renderer.setShowGrid(true);
	    renderer.setGridColor(Color.rgb(251, 241, 243));
	    renderer.setZoomEnabled(false, false);
	    renderer.setMarginsColor(Color.argb(0, 249, 249, 249));
	    renderer.setAxisTitleTextSize(16F);
	    renderer.setLabelsColor(Color.BLACK);
	    renderer.setXAxisMin(minx);
	    // Equal bounds set only the minimum: minx 0 and maxx 0 set the x minimum to 0 and keep the
	    // old x maximum.
	    if(minx != maxx)
	        renderer.setXAxisMax(maxx);
	    renderer.setYAxisMin(miny);
	    if(miny != maxy)
	        renderer.setYAxisMax(maxy);
	    renderer.setShowLegend(false);
	    renderer.setYLabelsAlign(android.graphics.Paint.Align.RIGHT, 0);
	}

	/* 修改折线的样式 */
	public static XYMultipleSeriesRenderer createRenderer(int[] colors,
			PointStyle[] styles, boolean fill) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// styles must have at least as many entries as colors, because styles[i] is read for each
		// colour index.
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setFillPoints(fill);
			/* 折线的粗细 */
			r.setLineWidth(4f);
			// Renderers are added in colour order, which AChartEngine pairs by index with the
			// dataset's series.
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
}
