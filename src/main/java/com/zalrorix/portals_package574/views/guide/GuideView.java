/*
 * Builds the guide layout and attaches a listener from the caller to its start button. getView
 * must run before end, because end clears the listener on the button that getView stored and would
 * find startBtn null otherwise.
 */
package com.zalrorix.portals_package574.views.guide;

import android.app.Activity;
import android.view.View;

import com.zalrorix.portals_package574.R;

/**
 * 新手导航页，按钮的点击由调用者决定
 */
public class GuideView {
	private Activity activity;
	private View startBtn;

	public GuideView(Activity activity) {
		this.activity = activity;
	}

	public View getView(View.OnClickListener listener) {
		View view = activity.getLayoutInflater().inflate(R.layout.guides, null);
		startBtn = view.findViewById(R.id.startBtn);
		startBtn.setOnClickListener(listener);
		return view;
	}

	/**
	 * 导航结束：按钮不再响应，免得重复进入
	 */
	public void end() {
		startBtn.setOnClickListener(null);
	}
}
