package org.achartengine.model;

/**
 * Stand-in for AChartEngine's SeriesSelection: the point found under a touch.
 */
public class SeriesSelection {
	private final double xValue;

	public SeriesSelection(double xValue) {
		this.xValue = xValue;
	}

	public double getXValue() {
		return xValue;
	}
}
