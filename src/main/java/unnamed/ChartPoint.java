/*
 * A mutable pair of doubles x and y, both zero unless given, used as one chart data point.
 */
package unnamed;

public class ChartPoint {
	public double x = 0.0D;
	public double y = 0.0D;

	//数据源设置
	public ChartPoint() {
	}

	public ChartPoint(double _x, double _y) {
		x = _x;
		y = _y;
	}
}
