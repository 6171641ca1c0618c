/*
 * Holds the settings shared by chart subclasses: the context, the titles, the axis ranges and
 * parallel arrays of series names and colours, which default to a single red series named "line".
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.HashMap;

public abstract class BaseChart {
	public static final int blueColor = Color.parseColor("#00B0F0"),lightBlueColor = Color.parseColor("#88B0F0"),orangeColor = Color.parseColor("#B05020"),greenColor = Color.parseColor("#1BA043"),purpleColor = Color.parseColor("#AD45A6");
	protected Context context;
	protected String chartTitle;
	protected String seriesNames[] =  {
			"line"
			};
	protected int seriesColors[] = {
			Color.RED
	};
	protected String xTitle, yTitle;
	protected double xMin = 0.0D, xMax = 100D, yMin = 0.0D, yMax = 100D;
	protected double values[];
	/**
	 * True by default; XYChart then plots each point's own x, and when it is false XYChart uses
	 * list positions instead.
	 */
	boolean keepPointX;

	public BaseChart(Context _context) {
		keepPointX = true;
		context = _context;
	}

	/**
	 * Rebuilds both arrays from the map so that index i of seriesNames pairs with index i of
	 * seriesColors; the order follows HashMap iteration, not insertion, and an empty map gives
	 * empty arrays.
	 */
	public void setSeriesColors(HashMap<String,Integer> colors) {
		seriesColors = new int[colors.size()];
		seriesNames = new String[colors.size()];
		int i=0;
		for(String key:colors.keySet()){
			seriesNames[i]=key;
			seriesColors[i]=colors.get(key);
			i++;
		}
	}

	public void setAxisRange(double x0, double x1, double y0, double y1) {
		xMax = x1;
		xMin = x0;
		yMax = y1;
		yMin = y0;
	}
}
