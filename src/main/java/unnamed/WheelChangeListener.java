package unnamed;

import com.garrevik.pregnant_doctor.ui.view.WheelView;

/**
 * Implemented by code that reacts to a WheelView's value changing, and receives both the old and
 * the new value.
 */
public interface WheelChangeListener {
	/**
	 * 滚轮变化事件
	 * 
	 * @param wheel
	 *            触发变化的滚轮
	 * @param oldValue
	 *            修改之前的值
	 * @param newValue
	 *            变化之后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
