package com.mobisage.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the MobiSage ad SDK's banner (the ad service cannot be had here): a plain view
 * that shows a fixed label and reports itself shown to its listener once it is on screen, and
 * hidden when it leaves. It fetches no ad.
 */
public class MobiSageAdBanner extends LinearLayout {
	private IMobiSageAdViewListener listener;

	public MobiSageAdBanner(Activity activity, String publishId, Object keyword,
			Object adSize) {
		super(activity);
		TextView label = new TextView(activity);
		label.setText("AD");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 48));
	}

	public void setMobiSageAdViewListener(IMobiSageAdViewListener listener) {
		this.listener = listener;
	}

	public void setAdRefreshInterval(int interval) {
	}

	public void setAnimeType(int type) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onMobiSageAdViewShow(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (listener != null) {
			listener.onMobiSageAdViewHide(this);
		}
	}
}
