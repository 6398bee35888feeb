/*
 * Shows the guide screen on its own. Its start button first calls end, which detaches the button's
 * listener so further taps do nothing, and then finishes the activity.
 */
package com.zalrorix.portals_package574.views.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 新手导航：与首次启动相同的导航页，按钮关闭本界面
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GuideView guideView = new GuideView(this);
		setContentView(guideView.getView(new View.OnClickListener() {
			public void onClick(View v) {
				guideView.end();
				finish();
			}
		}));
	}
}
