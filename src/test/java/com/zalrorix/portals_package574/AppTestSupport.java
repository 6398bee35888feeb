package com.zalrorix.portals_package574;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.messbase.MessageManager;
import com.zalrorix.portals_package574.views.BaseActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portalserver.PortalServer;

/**
 * Shared steps of the tests: the server stand-in, a started main screen, waiting for the UI.
 */
public class AppTestSupport {

	/** Starts the server afresh and clears what a new process would not hold. */
	public static void startServer() throws Exception {
		PortalServer.stop();
		PortalServer.start();
		PortalsActivity.ClickListenerForScrolling.menuOut = false;
		Constants.isLogIn = false;
		Constants.mobileNumber = "";
		Constants.password = "";
		MessageManager.messages.clear();
		if (BaseActivity.msgManager != null) {
			BaseActivity.msgManager.stop();
			BaseActivity.msgManager = null;
		}
	}

	/** Runs the main looper until cond holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Clicks the view and runs what the click posted. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts PortalsActivity as after a first run and waits for the loading cover to go. */
	public static ActivityController<PortalsActivity> startMain() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("isFristRun", Context.MODE_PRIVATE).edit()
				.putBoolean("first", true).commit();
		ActivityController<PortalsActivity> controller = Robolectric
				.buildActivity(PortalsActivity.class).setup();
		final PortalsActivity activity = controller.get();
		waitFor(() -> activity.findViewById(R.id.loadingview).getVisibility() == View.GONE);
		return controller;
	}

	/** Opens the menu if it is closed and taps the row with the given tag. */
	public static void tapMenu(PortalsActivity activity, String tag) {
		if (!PortalsActivity.ClickListenerForScrolling.menuOut) {
			activity.findViewById(R.id.BtnSlide).performClick();
		}
		activity.findViewById(R.id.menulayout).findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The non-empty texts of the visible TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> list = new ArrayList<String>();
		if (root.getVisibility() != View.VISIBLE) {
			return list;
		} else if (root instanceof TextView) {
			if (((TextView) root).getText().length() > 0) {
				list.add(((TextView) root).getText().toString());
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				list.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return list;
	}
}
