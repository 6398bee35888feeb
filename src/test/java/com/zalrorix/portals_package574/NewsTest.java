/*
 * Tests of the front news page, the rotating headline, the VIP marks on the opportunities list,
 * and the error text shown when the server cannot be reached. page() returns the first child of
 * the content frame, which is the section page currently shown. tearDown starts PortalServer again
 * because one test stops it.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.portals_package574.views.IndustryNews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() throws Exception {
		PortalServer.start();
	}

	private static View page(PortalsActivity activity) {
		return ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
	}

	@Test
	public void newsListShowsAfterCoverAndTappingAgainKeepsThePage() {
		PortalsActivity activity = startMain().get();
		// Waits until the news list has loaded after the cover.
		waitFor(() -> texts(page(activity)).contains("安全生产新规实施"));
		View shown = page(activity);
		tapMenu(activity, "1");
		// Tapping the current section again must keep the same view instance instead of building a
		// new page.
		assertSame(shown, page(activity));
		assertTrue(texts(shown).contains("出口退税新政出台"));
	}

	@Test
	public void headlineTurnsThroughTitlesUntilTheTimerIsCancelled() throws Exception {
		ActivityController<PortalsActivity> controller = startMain();
		PortalsActivity activity = controller.get();
		TextView headline = (TextView) activity.findViewById(R.id.main_title);
		// Seeing two headlines one after the other shows the timer is turning.
		waitFor(() -> "机床行业一季度产值增长".equals(headline.getText().toString()));
		waitFor(() -> "智能制造示范项目启动".equals(headline.getText().toString()));
		controller.pause().stop().destroy();
		// Sleeps one full headline period plus 500 ms, so a timer still running would have changed
		// the text.
		Thread.sleep(IndustryNews.HEADLINE_PERIOD + 500);
		// An always-true wait lets queued main-thread work run before the check.
		waitFor(() -> true);
		assertEquals("智能制造示范项目启动", headline.getText().toString());
	}

	@Test
	public void opportunityRowsMarkVipOnes() {
		PortalsActivity activity = startMain().get();
		tapMenu(activity, "3");
		waitFor(() -> texts(page(activity)).contains("供应数控车床"));
		ListView list = (ListView) page(activity).findViewById(R.id.listview);
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Builds "mark + title;" for each visible row; a row without the VIP mark adds an
			// empty mark.
			marks.append(((TextView) row.findViewById(R.id.isvipid)).getText()).append(
					((TextView) row.findViewById(R.id.title)).getText()).append(";");
		}
		assertEquals("VIP供应数控车床;供应压力仪表;VIP求购精密轴承;求购工业传感器;", marks.toString());
	}

	@Test
	public void pagesSayWhenTheServerCannotBeReached() {
		// Stops the server before the main screen starts, so the very first page load fails.
		PortalServer.stop();
		PortalsActivity activity = startMain().get();
		waitFor(() -> texts(page(activity)).contains("网络连接失败，请稍后再试"));
		tapMenu(activity, "3");
		waitFor(() -> texts(page(activity)).contains("网络连接失败，请稍后再试"));
	}
}
