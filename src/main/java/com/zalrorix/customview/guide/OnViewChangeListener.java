/*
 * A callback with one method that receives an int view value.
 */
package com.zalrorix.customview.guide;

public interface OnViewChangeListener {
	void OnViewChange(int view);
}
