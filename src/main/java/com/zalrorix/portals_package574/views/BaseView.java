/*
 * Base of the content pages. Subclasses set mainView and override loadView to fill it; loadView
 * returns the page itself.
 */
package com.zalrorix.portals_package574.views;

import android.view.View;

/**
 * 内容区的一页：mainView放入PortalsActivity的内容区
 */
public class BaseView {
	public View mainView;

	public BaseView loadView() {
		return this;
	}

	/**
	 * 离开本页时调用
	 */
	public void leaveView() {
	}
}
