/*
 * Mirrors a new-message count onto a menu item's label, at construction and on each setNum call.
 */
package com.zalrorix.portals_package574.messbase;

import com.zalrorix.customview.MenuItem;

/**
 * 菜单“消息”一行上的新消息数
 */
public class MsgManagerView {
	private MenuItem menuItem;

	public MsgManagerView(MenuItem menuItem, int num) {
		this.menuItem = menuItem;
		setNum(num);
	}

	/**
	 * 0条时不显示数字
	 */
	public void setNum(int num) {
		if (menuItem != null) {
			// Negative counts are hidden too.
			menuItem.setMsg(num > 0 ? String.valueOf(num) : null);
		}
	}
}
