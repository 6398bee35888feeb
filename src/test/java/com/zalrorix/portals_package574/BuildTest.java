/*
 * Robolectric tests of start-up and the main screen, run against PortalServer from the state that
 * startServer resets. They cover the first-run guide, the side menu's rows and sliding, and the
 * exit dialog on the back key. They also cover the start-up visit report, the cache folders, both
 * outcomes of the upgrade check, and that each page row fills the content area.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrorix.customview.MenuItem;
import com.zalrorix.customview.MenuView;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@Test
	public void firstRunShowsGuideWhoseButtonBuildsMainAndIsNotShownAgain() {
		// No first-run flag is stored here, so the guide is shown instead of the menu, and its
		// start button builds the main screen. A second activity then finds the flag and skips the
		// guide.
		PortalsActivity activity = Robolectric.buildActivity(PortalsActivity.class)
				.setup().get();
		assertNull(activity.findViewById(R.id.menulayout));
		activity.findViewById(R.id.startBtn).performClick();
		assertNotNull(activity.findViewById(R.id.menulayout));

		PortalsActivity second = Robolectric.buildActivity(PortalsActivity.class)
				.setup().get();
		assertNull(second.findViewById(R.id.startBtn));
		assertNotNull(second.findViewById(R.id.menulayout));
	}

	@Test
	public void mainScreenHoldsArrayRowsThenChannelRowsWithNewsChecked() {
		PortalsActivity activity = startMain().get();
		// The row texts are read in layout order, so this order is part of the check.
		assertEquals(Arrays.asList("消息", "搜索", "更多", "常用", "行业资讯", "企业黄页", "商机",
				"展会", "圈子", "产品", "官网"), texts(activity.findViewById(R.id.menulayout)));
		// Each of these ten tagged rows must have a left compound drawable.
		for (String tag : new String[] { "8", "9", "10", "1", "2", "3", "4", "5", "6", "7" }) {
			MenuItem row = (MenuItem) activity.findViewById(R.id.menulayout).findViewWithTag(tag);
			assertNotNull(tag, row.getCompoundDrawables()[0]);
		}
		assertTrue(MenuView.Menu_News.isChecked());
		// The official website must point at the local server's /site path.
		assertEquals("http://localhost:18574/site", com.zalrorix.portals_package574.constants.Constants.official_website);
	}

	@Test
	public void slideButtonMenuKeyAndBackMoveTheMenuAndBackAsksToExit() {
		PortalsActivity activity = startMain().get();
		View floatView = activity.findViewById(R.id.floatview);
		// The starting menu state is read rather than assumed, so these checks hold whichever way
		// the menu starts.
		boolean out = PortalsActivity.ClickListenerForScrolling.menuOut;
		activity.findViewById(R.id.BtnSlide).performClick();
		assertEquals(!out, PortalsActivity.ClickListenerForScrolling.menuOut);
		// The float view is visible exactly while the menu is out.
		assertEquals(out ? View.INVISIBLE : View.VISIBLE, floatView.getVisibility());
		// The menu key slides the menu back to where it started.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(out, PortalsActivity.ClickListenerForScrolling.menuOut);

		// The menu is closed first so the back key can be seen to open it without asking anything.
		if (PortalsActivity.ClickListenerForScrolling.menuOut) {
			activity.findViewById(R.id.BtnSlide).performClick();
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(PortalsActivity.ClickListenerForScrolling.menuOut);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Only a back press while the menu is out shows the exit dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出企业门户?", shadowOf(dialog).getTitle().toString());
		// The negative button keeps the process alive and the activity running; the positive
		// button on a fresh dialog kills the process.
		click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void startUpStatisticsReachTheServerWithTheDevice() {
		// Visits are cleared so the first entry is the one this start-up sent.
		PortalServer.visits.clear();
		startMain();
		// The report reaches the server asynchronously, so the test waits for it.
		waitFor(() -> !PortalServer.visits.isEmpty());
		Map<String, String> visit = PortalServer.visits.get(0);
		// startMain marks the first run as done before starting, and the report is expected to
		// carry is_first as no.
		assertEquals("no", visit.get("is_first"));
		assertEquals(Build.MODEL, visit.get("phone_model"));
		assertEquals("574", visit.get("company_id"));
	}

	@Test
	public void startMakesCacheFoldersAndEmptiesYellowPhotos() throws Exception {
		// A stale file is planted under yellowphoto and must be gone after start-up, while all six
		// cache folders must exist.
		File root = new File(Environment.getExternalStorageDirectory(), "portals_package574");
		File old = new File(root, "yellowphoto/old.jpg");
		old.getParentFile().mkdirs();
		old.createNewFile();
		startMain();
		assertFalse(old.exists());
		for (String dir : new String[] { "yellowphoto", "fm_industrynews", "enterprise",
				"mh_product", "messagebig", "messagesmall" }) {
			assertTrue(dir, new File(root, dir).isDirectory());
		}
	}

	@Test
	public void upgradeCheckOffersNewerVersionAndOpensItsUrl() {
		PortalsActivity activity = startMain().get();
		tapMenu(activity, "10");
		activity.findViewById(R.id.upgrade).performClick();
		// The check first shows a ProgressDialog, and the wait ends once the newest dialog is of
		// another kind, the update offer.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本2.0：新增消息图片，修正若干问题", shadowOf(dialog).getMessage().toString());
		// Accepting the offer must start an ACTION_VIEW intent for the server's download address.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost:18574/download", view.getDataString());
	}

	@Test
	public void upgradeCheckOnLatestVersionSaysUpToDate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With the installed versionCode raised to 2, the check reports the app as current. A
		// toast appears, and the newest dialog stays the progress one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		PortalsActivity activity = startMain().get();
		tapMenu(activity, "10");
		activity.findViewById(R.id.upgrade).performClick();
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void everyMenuRowShowsAPage() {
		PortalsActivity activity = startMain().get();
		// Tags 5 and 8 are left out because, when signed out, they start LoginActivity (see
		// LoginTest). Every other listed row must leave exactly one child in the content area.
		for (String tag : new String[] { "1", "2", "3", "4", "6", "7", "9", "10" }) {
			tapMenu(activity, tag);
			assertEquals(tag, 1, ((android.view.ViewGroup) activity.findViewById(R.id.content))
					.getChildCount());
		}
	}
}
