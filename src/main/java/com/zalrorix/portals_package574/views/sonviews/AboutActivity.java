/*
 * Fills the about screen with the app name followed by the installed version name, and with the
 * about text.
 */
package com.zalrorix.portals_package574.views.sonviews;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrorix.portals_package574.R;

/**
 * 关于：应用名称、版本与介绍
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// If the package lookup fails, the exception is ignored and version stays empty. The title
		// is then the app name followed by a single space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.app)).setText(getString(R.string.app_name)
				+ " " + version);
		((TextView) findViewById(R.id.intro)).setText(R.string.aboutus);
	}
}
