/*
 * Copies a checkbox's new checked state into the CheckItem at the fixed row position this listener
 * was built for, in the adapter's list.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckItemAdapter adapter;
	private final int position;

	CheckChangeListener(CheckItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkItems.get(position).setCheck(isChecked);
	}
}
