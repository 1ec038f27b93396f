/*
 * WheelView.setCurrentItem reports each real change with the old and new index.
 */
package com.maxsmart.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
