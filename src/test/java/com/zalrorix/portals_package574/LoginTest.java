/*
 * Robolectric tests of sign-in, sign-out and the sections that need a signed-in user, run against
 * PortalServer. They drive LoginActivity through its fields and check what a success leaves in
 * Constants, the login preferences and the broadcasts. They also follow PortalsActivity's request
 * codes from starting LoginActivity to the onActivityResult that opens the page asked for.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.MyAllCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	/**
	 * Fills both fields and clicks the button. Field checks answer at once, while server answers
	 * still have to be waited for.
	 */
	private static void signIn(LoginActivity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.login_number)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		click(login.findViewById(R.id.login_btn));
	}

	/** Marks the user as signed in without asking the server. */
	static void signedIn() {
		Constants.isLogIn = true;
		Constants.mobileNumber = "13800000001";
		Constants.password = "123456";
	}

	@Test
	public void signInRefusesEmptyFieldsAndWrongPasswordThenSucceeds() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty-field refusals are toasts shown without any request, so no wait is needed.
		signIn(login, "", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		signIn(login, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		signIn(login, "13800000001", "wrong");
		// The wrong-password answer comes from the server asynchronously, and the screen must stay
		// open and signed out.
		waitFor(() -> "登录失败，手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Constants.isLogIn);
		assertFalse(login.isFinishing());

		// Success finishes with RESULT_OK and stores the number and password in Constants and in
		// the login preferences.
		signIn(login, "13800000001", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(Constants.isLogIn);
		assertEquals("13800000001", Constants.mobileNumber);
		assertEquals("123456", Constants.password);
		assertEquals("123456", login.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("password", ""));
		// A successful sign-in sends the login broadcast as the first broadcast.
		assertEquals("cn.com.dns.login.broadcast", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void signInAskedForBySectionOpensItClosedWithItsBannerAndCancelKeepsTheSection() {
		ActivityController<PortalsActivity> controller = startMain();
		PortalsActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		View banner = activity.findViewById(R.id.bannerlayout);
		// Tag 2 is opened first, so the test can check that cancelling the sign-in that tag 5 asks
		// for keeps tag 2 checked with its map button shown.
		tapMenu(activity, "2");
		tapMenu(activity, "5");
		ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
		// The request code equals the menu tag that asked for sign-in.
		assertEquals(5, asked.requestCode);
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		shadow.callOnActivityResult(5, Activity.RESULT_CANCELED, null);
		assertTrue(((RadioButton) activity.findViewById(R.id.menulayout).findViewWithTag("2")).isChecked());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rbtn_map).getVisibility());

		tapMenu(activity, "4");
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Tag 8, opened after tag 4 shows the banner, also asks for sign-in.
		tapMenu(activity, "8");
		asked = shadow.getNextStartedActivityForResult();
		assertEquals(8, asked.requestCode);
		// The main activity is paused while a real LoginActivity, built from the intent it asked
		// for, signs in; its result code is then passed back.
		controller.pause();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
		signIn(login, "13800000001", "123456");
		waitFor(() -> login.isFinishing());
		shadow.callOnActivityResult(8, shadowOf(login).getResultCode(), null);
		controller.resume();
		View content = activity.findViewById(R.id.content);
		// After the sign-in, the tag 8 page loads its list, the menu closes and the banner is
		// hidden.
		waitFor(() -> texts(content).contains("新的商机已发布"));
		assertFalse(PortalsActivity.ClickListenerForScrolling.menuOut);
		assertEquals(View.GONE, banner.getVisibility());

		// Code 5 with RESULT_OK shows the blog list. Codes 11 and 12 start BlogSetActivity and
		// MyAllCommentActivity.
		shadow.callOnActivityResult(5, Activity.RESULT_OK, null);
		waitFor(() -> texts(content).contains("轴承选型心得"));
		shadow.callOnActivityResult(11, Activity.RESULT_OK, null);
		assertEquals(BlogSetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.callOnActivityResult(12, Activity.RESULT_OK, null);
		assertEquals(MyAllCommentActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goToLoginStartsLoginForThatCode() {
		PortalsActivity activity = startMain().get();
		// goToLogin starts LoginActivity for result with the code it is given.
		activity.goToLogin(12);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(12, asked.requestCode);
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
	}

	@Test
	public void autoLoginWithKeptUserSignsInAndEndsTheCover() {
		Context app = RuntimeEnvironment.getApplication();
		PortalsActivity plain = startMain().get();
		// With no number and password kept, autoLogin returns false.
		assertFalse(plain.autoLogin());

		// With a number and password kept in the login preferences, start-up signs in, and the
		// more page offers 注销.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("mobile", "13900000002").putString("password", "abc123").commit();
		PortalsActivity activity = startMain().get();
		assertTrue(Constants.isLogIn);
		assertEquals("13900000002", Constants.mobileNumber);
		tapMenu(activity, "10");
		assertEquals("注销", ((TextView) activity.findViewById(R.id.login)).getText().toString());

		// After signing out, a fresh main screen does not sign in again.
		signOut(activity);
		startMain();
		assertFalse(Constants.isLogIn);
	}

	/** Signs out through 更多 → 注销 → 确定. */
	static void signOut(PortalsActivity activity) {
		tapMenu(activity, "10");
		click(activity.findViewById(R.id.login));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void moreLoginLabelSignsInOrOutAfterAsking() {
		PortalsActivity activity = startMain().get();
		tapMenu(activity, "10");
		TextView label = (TextView) activity.findViewById(R.id.login);
		// While signed out, the label starts LoginActivity.
		click(label);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// signedIn changes only Constants, so the more page is opened again to show the 注销 label.
		signedIn();
		tapMenu(activity, "10");
		label = (TextView) activity.findViewById(R.id.login);
		assertEquals("注销", label.getText().toString());
		// Signing out clears isLogIn and the mobile number and restores the 注册/登录 label.
		signOut(activity);
		assertFalse(Constants.isLogIn);
		assertEquals("", Constants.mobileNumber);
		assertEquals("注册/登录", ((TextView) activity.findViewById(R.id.login)).getText().toString());
	}

	@Test
	public void circleAsksForSignInThenListsBlogs() {
		PortalsActivity activity = startMain().get();
		// While signed out, tag 5 only asks for sign-in, with request code 5.
		tapMenu(activity, "5");
		assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		signedIn();
		tapMenu(activity, "5");
		View page = ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
		// Once signed in, the same row fills the page with the server's blog titles, which arrive
		// asynchronously.
		waitFor(() -> texts(page).contains("车间管理随笔"));
		assertTrue(texts(page).contains("参观机床展的收获"));
	}
}
