package org.achartengine.chart;

/**
 * Stand-in for AChartEngine's point style: CIRCLE draws a dot at each point, POINT none.
 */
public enum PointStyle {
	POINT, CIRCLE
}
