/*
 * A NumberPicker whose values are item indices 0 to count minus 1 and whose labels are the
 * adapter's strings.
 */
package com.zalrorix.portals_package574.views.wheelwidget;

import android.content.Context;

import android.widget.NumberPicker;

/**
 * 选一个值的滚轮：显示适配器的各项，当前项为其下标
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context) {
		super(context);
		// Blocks focus on the picker's children so its inner text field cannot take focus.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getItem(i);
		}
		// The labels are cleared first and set again only once the range 0 to length minus 1 is in
		// place, so the new array always matches the new range.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
		setWrapSelectorWheel(false);
	}

	/**
	 * 超出范围的下标取最近的一端
	 */
	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}
}
