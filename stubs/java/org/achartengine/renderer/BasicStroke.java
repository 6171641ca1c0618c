package org.achartengine.renderer;

/**
 * Stand-in for AChartEngine's line stroke; lines are drawn solid.
 */
public enum BasicStroke {
	SOLID
}
