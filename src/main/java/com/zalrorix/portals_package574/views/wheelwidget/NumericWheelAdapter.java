/*
 * Supplies the integers from minValue to maxValue, as strings, by index for WheelView.
 */
package com.zalrorix.portals_package574.views.wheelwidget;

/**
 * 从minValue到maxValue的整数
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}

	public int getItemsCount() {
		// Both ends count: a range of 1 to 12 gives 12 items, and getItem(0) is "1".
		return maxValue - minValue + 1;
	}
}
