package unnamed;

import com.garrevik.pregnant_doctor.ui.view.WheelView;

/**
 * Receives the start and the end of a WheelView scroll as separate calls.
 */
public interface WheelScrollListener {
	
	/**
	 * 启动滚动
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 结束滚动
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);

}
