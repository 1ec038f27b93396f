/*
 * A TextView that stands in for a wheel: it shows the adapter's text for currentItem and turns
 * vertical drags into whole-item steps. setViewAdapter must come before setCurrentItem or any
 * touch, since both read the adapter.
 */
package com.maxsmart.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.maxsmart.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item of its adapter; dragging up or down by one text
 * height moves it one item on or back.
 */
public class WheelView extends TextView {
	NumericWheelAdapter adapter;
	int currentItem;
	float lastY;
	List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setText(adapter.getItemText(currentItem));
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Clamps to 0..count-1; with 60 items, 75 becomes 59 and -2 becomes 0. Only a changed
		// index updates the text and notifies, so listeners never get equal old and new values.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int oldValue = currentItem;
			currentItem = index;
			setText(adapter.getItemText(index));
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, oldValue, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging upward gives positive steps, truncated toward zero. lastY moves only by
			// whole steps, so the leftover part of a step carries into the next move.
			int steps = (int) ((lastY - event.getY()) / getTextSize());
			lastY -= steps * getTextSize();
			setCurrentItem(currentItem + steps);
		}
		return true;
	}
}
