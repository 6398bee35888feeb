/*
 * Robolectric tests of the message feature. Signing in through the login screen starts a fetch
 * that fills MessageManager.messages and the local message database. The tests then check the menu
 * badge, the messages list, the detail screen, long-press deletion and the delete-all menu item.
 * State lives in static fields such as MessageManager.messages, BaseActivity.msgManager and
 * MenuView.Menu_MsgView and carries from step to step, so the order of calls in each test matters.
 * The helpers wrap signing in, reading the badge, reading a picture's colour and opening the
 * messages page.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrorix.customview.MenuItem;
import com.zalrorix.customview.MenuView;
import com.zalrorix.portals_package574.messbase.MessageBrowserInfo;
import com.zalrorix.portals_package574.messbase.MessageManager;
import com.zalrorix.portals_package574.messbase.message.DatabaseManager;
import com.zalrorix.portals_package574.messbase.message.contact.MessageInfo;
import com.zalrorix.portals_package574.views.BaseActivity;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Builds the path of a cached small picture under external storage; the picture test checks
	 * whether this file exists to learn whether a picture was fetched.
	 */
	private static File small(String name) {
		return new File(Environment.getExternalStorageDirectory(),
				"portals_package574/messagesmall/" + name);
	}

	@Before
	public void setUp() throws Exception {
		// Runs before every test so that login, fetch and page requests have a server to answer
		// them.
		startServer();
	}

	/** Signs in through the login screen and waits for that user's count of new messages. */
	private static void signInAndReceive(String mobile, String password, int count) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// text is typed into them.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_number)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		click(login.findViewById(R.id.login_btn));
		// Polls until the fetch has stored exactly the expected number of messages.
		waitFor(() -> MessageManager.messages.size() == count);
	}

	/** Signs in as the first user, who has three messages. */
	private static void signInAndReceive() {
		signInAndReceive("13800000001", "123456", 3);
	}

	/**
	 * The badge text is a private field of the MenuItem held in MenuView.Menu_MsgView, so it is
	 * read by reflection; null means no badge is shown.
	 */
	private static String badge() {
		try {
			Field msg = MenuItem.class.getDeclaredField("msg");
			msg.setAccessible(true);
			return (String) msg.get(MenuView.Menu_MsgView);
		} catch (ReflectiveOperationException e) {
			// Turns a reflection failure into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** The colour of the picture that the view shows, 0 when it shows none. */
	private static int shown(ImageView view) {
		// Samples only the top-left pixel; any drawable that is not a BitmapDrawable, or no
		// drawable at all, gives 0.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view
				.getDrawable()).getBitmap().getPixel(0, 0) : 0;
	}

	private static ListView openMessages(PortalsActivity activity) {
		// The wait needs only one row, so it also succeeds when the list shows nothing but the
		// single placeholder row.
		tapMenu(activity, "8");
		ListView list = (ListView) activity.findViewById(R.id.list_view);
		waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	@Test
	public void signedInAppReceivesAndStoresNewMessagesOnce() {
		signInAndReceive();
		assertNotNull(BaseActivity.msgManager);
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		// getListMsg(0, 0) is expected to return all three stored rows, which shows each fetched
		// message was written once.
		assertEquals(3, db.getListMsg(0, 0).size());
		MessageInfo again = new MessageInfo();
		again.setMsgId("1");
		// A message carrying an id that is already stored must be refused, so insert returns
		// false.
		assertFalse(db.insert(again));
	}

	@Test
	public void badgeCountsTheSignedInUsersNewMessagesUntilMessagesIsOpenedOrSignOut() {
		ActivityController<PortalsActivity> controller = startMain();
		// Before anyone signs in, no badge is set.
		assertNull(badge());
		signInAndReceive();
		// Pausing and resuming makes the activity show the badge again, so the count is read after
		// that step.
		controller.pause().resume();
		assertEquals("3", badge());
		LoginTest.signOut(controller.get());
		assertNull(badge());
		// The second user has one new message, so the badge changes from none to "1".
		signInAndReceive("13900000002", "abc123", 1);
		controller.pause().resume();
		assertEquals("1", badge());
		// Opening the messages page is expected to clear the badge, which the next resume
		// confirms.
		openMessages(controller.get());
		controller.pause().resume();
		assertNull(badge());
	}

	@Test
	public void messagesPageListsNewestFirstOrSaysNone() {
		PortalsActivity activity = startMain().get();
		// Marks the user as signed in without a fetch, so the page has no messages and shows only
		// the placeholder.
		LoginTest.signedIn();
		assertEquals(Arrays.asList("暂无消息"), texts(openMessages(activity)));
		signInAndReceive();
		// Each row contributes its title and then its time, and the newest message comes first.
		assertEquals(Arrays.asList("新的商机已发布", "2026-06-03 14:00", "您关注的机床展即将开幕",
				"2026-06-02 10:30", "欢迎使用企业门户", "2026-06-01 09:00"), texts(openMessages(activity)));
	}

	@Test
	public void picturesAreFetchedIntoTheCacheEvenAfterTheFirstBatch() {
		PortalsActivity activity = startMain().get();
		LoginTest.signedIn();
		DatabaseManager db = new DatabaseManager(activity);
		// Twelve rows with rising times are inserted directly; only i = 11 (newest, listed first)
		// and i = 0 (oldest, listed last) have picture URLs.
		for (int i = 0; i < 12; i++) {
			MessageInfo info = new MessageInfo();
			info.setMsgId("m" + i);
			info.setContent("消息" + i);
			info.setDatetime("2026-06-" + (10 + i));
			info.setImgUrl(i == 11 ? "http://localhost:18574/files/msg1.png"
					: i == 0 ? "http://localhost:18574/files/msg2.png" : "");
			db.insert(info);
		}
		ListView list = openMessages(activity);
		// The first row's picture must arrive, shown by its expected pixel colour.
		waitFor(() -> shown((ImageView) list.getChildAt(0).findViewById(R.id.msgImg)) == 0xff26a69a);
		// The last row's picture has not been fetched yet while that row is out of view.
		assertFalse(small("msg2.png").isFile());
		// Scrolling to the twelfth row must trigger the fetch of its picture into the cache.
		list.setSelection(11);
		waitFor(() -> small("msg2.png").isFile());
	}

	@Test
	public void tappingAMessageShowsItsTimeTextAndPicture() {
		PortalsActivity activity = startMain().get();
		signInAndReceive();
		ListView list = openMessages(activity);
		// Waits for the row's picture before tapping it, so the detail screen has a picture to
		// show.
		waitFor(() -> shown((ImageView) list.getChildAt(0).findViewById(R.id.msgImg)) == 0xffef6c00);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The tap starts no real screen under Robolectric, so the recorded intent is taken and
		// used to build MessageBrowserInfo by hand.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MessageBrowserInfo info = Robolectric.buildActivity(MessageBrowserInfo.class, intent)
				.setup().get();
		assertEquals(Arrays.asList("2026-06-03 14:00", "新的商机已发布"),
				texts(info.getWindow().getDecorView()));
		assertEquals(0xffef6c00, shown((ImageView) info.findViewById(R.id.msgImg)));
	}

	@Test
	public void longPressDeletesThatMessageAndTheNextFetchDoesNotBringItBack() {
		PortalsActivity activity = startMain().get();
		signInAndReceive();
		ListView list = openMessages(activity);
		// Row 1 is the middle message; the touch lands on its centre.
		View row = list.getChildAt(1);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for a second before ACTION_UP goes past the long-press timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// A long press must open no detail screen; it must open only the confirm dialog.
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// Deleting one of three messages leaves two rows.
		waitFor(() -> list.getChildCount() == 2);
		assertFalse(texts(list).contains("您关注的机床展即将开幕"));
		// Puts a marker into the badge so the next fetch can be seen to clear it.
		MenuView.Menu_MsgView.setMsg("?");
		BaseActivity.msgManager.stop();
		BaseActivity.msgManager.start();
		// Restarting the manager fetches again; the badge going back to null shows that the
		// deleted message was not counted as new.
		waitFor(() -> badge() == null);
		assertEquals(2, new DatabaseManager(activity).getListMsg(0, 0).size());
	}

	@Test
	public void deleteAllFromTheOptionsMenuOfTheMessagesPage() {
		PortalsActivity activity = startMain().get();
		signInAndReceive();
		Menu menu = new RoboMenu(activity);
		// Before the messages page is open, the options menu must not be shown.
		assertFalse(activity.onPrepareOptionsMenu(menu));
		ListView list = openMessages(activity);
		assertTrue(activity.onPrepareOptionsMenu(menu));
		// On the messages page the menu has one item, the delete-all entry.
		assertEquals("删除全部", menu.getItem(0).getTitle().toString());
		activity.onOptionsItemSelected(menu.getItem(0));
		// After delete-all, only the placeholder row is left.
		waitFor(() -> texts(list).equals(Arrays.asList("暂无消息")));
		assertEquals(0, new DatabaseManager(activity).getListMsg(0, 0).size());
	}
}
