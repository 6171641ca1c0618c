/*
 * Builds an AChartEngine line chart on top of XYChart and feeds it one dotted series of points.
 * createView runs configure, which sets the axis window, the series colour map and the point list,
 * and then calls buildChart to create the dataset, renderer and chart view. The view is kept for
 * later updates. setValues refills the point list that configure handed to setSeriesPoints, clears
 * the view's dotted values and refreshes. fillSeries sets the x labels, and setCenter moves the
 * visible x window.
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

public class ChartView extends XYChart {
    private GraphicalView graphicalView;
    /**
     * Read only in buildChart, which runs during createView, so it must be set before that call;
     * true picks the cubic line chart.
     */
    protected boolean cubic = true;
    /**
     * The same list object is passed to setSeriesPoints in configure, and setValues clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<ChartPoint> dottedValues = new ArrayList<ChartPoint>();
    private HashMap<Double, String> labels;

    public ChartView(Context context) {
        super(context);
    }

    /**
     * Call this before setValues. configure() builds the chart, which sets chartView, and
     * setValues uses graphicalView.
     */
    public GraphicalView createView(View.OnTouchListener touchListener) {
        configure();

        graphicalView = getChartView();
        graphicalView.setLongClickable(true);
        graphicalView.setOnTouchListener(touchListener);
        return graphicalView;
    }

    private void configure() {
        HashMap<String, Integer> colors = new HashMap<String, Integer>();
        // Initial window is x from 8.5 to 18.5 and y from 0 to 45; setCenter later keeps the y
        // range and replaces the x range.
        setAxisRange(8.5, 18.5, 0, 45);
        colors.put("linecolor", Color.parseColor("#cde7dd"));
        setSeriesColors(colors);
        HashMap<String, ArrayList<ChartPoint>> linedata = new HashMap<String, ArrayList<ChartPoint>>();
        linedata.put("linecolor", dottedValues);
        setSeriesPoints(linedata);
        buildChart();
    }

    public void fillSeries(HashMap<Double, String> labels) {
        this.labels = labels;
        setXLabels(labels);
    }

    public void setCenter(float position) {
        // Shows a 9-unit-wide x window centred on position, e.g. 12 gives 7.5 to 16.5, with y
        // fixed at 0 to 45.
        setAxisRange(position - 4.5, position + 4.5, 0, 45);
    }

    public void setValues(double[] values) {
        dottedValues.clear();
        // The array index becomes the x value and zero entries are skipped, so {0, 3.5, 0, 2}
        // yields points (1, 3.5) and (3, 2).
        for (int i = 0, length = values.length; i < length; ++i) {
            double value = values[i];
            if (value == 0) continue;

            dottedValues.add(new ChartPoint(i, value));
        }

        graphicalView.clearDottedValues();
        refreshChart();
    }

    private void refreshChart() {
        super.refresh();
    }

    public void buildChart() {
        dataset = new XYMultipleSeriesDataset();
        int length = seriesNames.length;
        for (int i = 0; i < length; ++i) {
            XYSeries series = new XYSeries(seriesNames[i]);
            series.add(0.0, 0.0);
            dataset.addSeries(series);
        }
        PointStyle[] styles = new PointStyle[length];
        for (int i = 0; i < length; i++) {
            styles[i] = PointStyle.CIRCLE;
        }
        // One CIRCLE style per series name, so the style count matches the series count.
        renderer = ChartStyler.createRenderer(seriesColors, styles, true);
        ChartStyler.applyStyle(renderer, chartTitle, xTitle, yTitle, xMin, xMax, yMin, yMax);

        int count = renderer.getSeriesRendererCount();
        for (int i = 0; i < count; ++i) {
            XYSeriesRenderer xyRenderer = (XYSeriesRenderer)renderer.getSeriesRendererAt(i);
            xyRenderer.setStroke(BasicStroke.SOLID);
            // Every series renderer gets a solid stroke and a BOUNDS_ALL fill outside its line.
            XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
            fill.setColor(Color.parseColor("#f9fbfa"));
            xyRenderer.addFillOutsideLine(fill);
        }

        renderer.setPointSize(8);
        // Panning is allowed along x only; y stays fixed.
        renderer.setPanEnabled(true, false);
        renderer.setShowGrid(false);
        float labelTextSize = AppUtils.dpToPx(context, 8);
        float fPointSize = AppUtils.dpToPx(context, 3);

        renderer.setMarkDimen(new float[]{
                AppUtils.dpToPx(context, 30),
                AppUtils.dpToPx(context, 20),
                AppUtils.dpToPx(context, 15),
                AppUtils.dpToPx(context, 25),
                AppUtils.dpToPx(context, 45),
                AppUtils.dpToPx(context, 50),
        });

        // Replaces the size of 8 set earlier with 3 dp converted to pixels.
        renderer.setPointSize(fPointSize);
        renderer.setLabelsTextSize(labelTextSize);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setEnableDotted(true);
        renderer.setAddBgMark(false);
        renderer.setMargins(new int[]{0, 0, 15, 15});
        if (cubic) {
            // 0.4f is the smoothness passed to the cubic line chart.
            chartView = ChartFactory.getCubeLineChartView(context, dataset, renderer, 0.4f);
        } else {
            chartView = ChartFactory.getLineChartView(context, dataset, renderer);
        }
    }
}
