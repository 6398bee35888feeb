/*
 * Tests of the rows on the More page, reached with menu tag "10", and of the screens those rows
 * open: blog settings, my comments, collection, about, guide, and the sign-in needed before two of
 * them. The more() helper reopens the page each time, taps a row and returns the intent that tap
 * recorded. Tests sign in through LoginTest.signedIn, and one test switches user by writing
 * Constants.mobileNumber directly.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalrorix.portals_package574.constants.Constants;
import com.zalrorix.portals_package574.entity.channel.ChannelList;
import com.zalrorix.portals_package574.views.guide.GuideActivity;
import com.zalrorix.portals_package574.views.sonviews.AboutActivity;
import com.zalrorix.portals_package574.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package574.views.sonviews.CollectionDetail;
import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.MyAllCommentActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	/** Taps a row of the More page and returns the intent it started. */
	private static Intent more(PortalsActivity activity, int row) {
		// Tapping the menu first makes the More page current, so this helper can be called after
		// any other step.
		tapMenu(activity, "10");
		click(activity.findViewById(row));
		// Returns the recorded intent and removes it, so a later call sees only its own start; the
		// result is null if the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void blogSettingsShowTheNicknameAndSaveAChangedOne() {
		LoginTest.signedIn();
		BlogSetActivity set = Robolectric.buildActivity(BlogSetActivity.class).setup().get();
		EditText nick = (EditText) set.findViewById(R.id.nick_name);
		// The nickname is loaded from the server after the screen opens, so the test waits for it.
		waitFor(() -> "小张".equals(nick.getText().toString()));
		// A nickname of only a space is rejected like an empty one, and the toast appears at once.
		nick.setText(" ");
		click(set.findViewById(R.id.save_blog));
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		nick.setText("张工");
		click(set.findViewById(R.id.save_blog));
		// Saving goes through the server, so the success toast is awaited.
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh screen reloads the nickname, which shows that the change was stored on the
		// server.
		BlogSetActivity again = Robolectric.buildActivity(BlogSetActivity.class).setup().get();
		waitFor(() -> "张工".equals(((EditText) again.findViewById(R.id.nick_name)).getText().toString()));
	}

	@Test
	public void myCommentsListTheUsersCommentsOrSayNone() {
		LoginTest.signedIn();
		MyAllCommentActivity mine = Robolectric.buildActivity(MyAllCommentActivity.class).setup().get();
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains("写得很实在。"));
		// Each comment comes first, followed by the title of the article it was posted on.
		assertEquals(Arrays.asList("写得很实在。", "参观机床展的收获", "很有帮助，谢谢分享。", "轴承选型心得"),
				texts(mine.getWindow().getDecorView()));
		// Changes the current user without going through login; this user has no comments, so only
		// the placeholder shows.
		Constants.mobileNumber = "13900000002";
		MyAllCommentActivity none = Robolectric.buildActivity(MyAllCommentActivity.class).setup().get();
		waitFor(() -> texts(none.getWindow().getDecorView()).equals(Arrays.asList("您还没有发表过评论")));
	}

	@Test
	public void collectionListsItemsKeptOnThisDeviceByChannel() {
		PortalsActivity activity = startMain().get();
		Intent intent = more(activity, R.id.collection);
		assertEquals(CollectionDetail.class.getName(), intent.getComponent().getClassName());
		// The collection screen receives the seven channels in the "mChannelList" extra.
		assertEquals(7, ((ChannelList) intent.getSerializableExtra("mChannelList")).getChannelVec().size());
		assertEquals(Arrays.asList("您还没有收藏"), texts(Robolectric.buildActivity(
				CollectionDetail.class, intent).setup().get().getWindow().getDecorView()));

		// Writes into the preferences file that CollectionDetail reads, keyed by channel id, each
		// with a set of titles; commit() writes synchronously, so the next screen sees the
		// entries.
		RuntimeEnvironment.getApplication().getSharedPreferences(CollectionDetail.COLLECTION,
				Context.MODE_PRIVATE).edit()
				.putStringSet("3", new HashSet<String>(Arrays.asList("求购精密轴承")))
				.putStringSet("1", new HashSet<String>(Arrays.asList("出口退税新政出台"))).commit();
		// Each entry shows its title and then its channel name, with channel "1" listed before
		// channel "3".
		assertEquals(Arrays.asList("出口退税新政出台", "行业资讯", "求购精密轴承", "商机"),
				texts(Robolectric.buildActivity(CollectionDetail.class, intent).setup().get()
						.getWindow().getDecorView()));
	}

	@Test
	public void aboutShowsNameVersionAndText() {
		Intent intent = more(startMain().get(), R.id.about);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals(Arrays.asList("企业门户 1.0",
				"本应用为企业门户客户端，提供行业资讯、企业黄页、商机、展会、产品与圈子等服务。"),
				texts(about.getWindow().getDecorView()));
	}

	@Test
	public void guideShowsTheFirstRunGuideAndItsButtonCloses() {
		Intent intent = more(startMain().get(), R.id.guide);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		assertTrue(texts(guide.getWindow().getDecorView()).contains("开始使用"));
		click(guide.findViewById(R.id.startBtn));
		// The guide's start button finishes the guide screen.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void signedOutBlogSettingsAndCommentsAskForSignInFirst() {
		PortalsActivity activity = startMain().get();
		tapMenu(activity, "10");
		click(activity.findViewById(R.id.blog_set));
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		// When signed out, blog settings asks LoginActivity for a result with request code 11, and
		// comments uses code 12.
		assertEquals(11, asked.requestCode);
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		click(activity.findViewById(R.id.comment));
		assertEquals(12, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Once signed in, the same row opens blog settings directly.
		LoginTest.signedIn();
		assertEquals(BlogSetActivity.class.getName(),
				more(activity, R.id.blog_set).getComponent().getClassName());
	}
}
