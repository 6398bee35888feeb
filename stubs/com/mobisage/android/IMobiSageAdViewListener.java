package com.mobisage.android;

/**
 * Stand-in for the MobiSage ad SDK's listener (the ad service cannot be had here): the callbacks
 * that PortalsActivity implements.
 */
public interface IMobiSageAdViewListener {
	void onMobiSageAdViewError(Object view);

	void onMobiSageAdViewClick(Object view);

	void onMobiSageAdViewUpdate(Object view);

	void onMobiSageAdViewShow(Object view);

	void onMobiSageAdViewHide(Object view);
}
