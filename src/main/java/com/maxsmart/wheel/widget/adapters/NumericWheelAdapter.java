package com.maxsmart.wheel.widget.adapters;

import android.content.Context;

/** The numbers from min to max as a wheel's items. */
public class NumericWheelAdapter {
	int minValue;
	int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
