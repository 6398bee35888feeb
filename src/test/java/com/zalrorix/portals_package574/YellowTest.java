/*
 * Tests of the list pages for yellow pages (tag "2"), exhibitions ("4") and products ("6"), of the
 * map button that only yellow pages shows, and of CompanyPage fed an entity directly. page() taps
 * a section, waits for a known text and returns all texts of that page. Rows join the category and
 * a detail with two spaces. tearDown starts PortalServer again because one test stops it.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrorix.portals_package574.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package574.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package574.views.CompanyPage;
import com.zalrorix.portals_package574.views.sonviews.AroundMapActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class YellowTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() throws Exception {
		PortalServer.start();
	}

	private static List<String> page(PortalsActivity activity, String tag, String waitText) {
		tapMenu(activity, tag);
		View page = ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
		// The page loads from the server after the tap, so the helper waits for a text known to be
		// in it.
		waitFor(() -> texts(page).contains(waitText));
		return texts(page);
	}

	@Test
	public void yellowPagesListCompaniesByCategory() {
		List<String> texts = page(startMain().get(), "2", "星光电子厂");
		assertTrue(texts.contains("机械制造  上海市浦东新区张江路1号"));
		assertTrue(texts.contains("电子电器  深圳市南山区高新路9号"));
		// The yellow pages must not show exhibition entries.
		assertFalse(texts.contains("中国机床展览会"));
	}

	@Test
	public void mapButtonShowsOnYellowPagesAndListsTheirCategories() {
		PortalsActivity activity = startMain().get();
		View map = activity.findViewById(R.id.rbtn_map);
		// The map button stays hidden until yellow pages is shown.
		assertEquals(View.GONE, map.getVisibility());
		page(activity, "2", "星光电子厂");
		assertEquals(View.VISIBLE, map.getVisibility());
		click(map);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AroundMapActivity.class.getName(), intent.getComponent().getClassName());
		// PortalsActivity.ycList holds the two categories of the yellow pages.
		assertEquals(2, PortalsActivity.ycList.size());
		List<String> rows = texts(Robolectric.buildActivity(AroundMapActivity.class, intent)
				.setup().get().getWindow().getDecorView());
		assertTrue(rows.contains("电子电器  南方电器股份公司"));
		assertTrue(rows.contains("广州市天河区科技路5号"));
		tapMenu(activity, "1");
		// Leaving yellow pages hides the map button again.
		assertEquals(View.GONE, map.getVisibility());
	}

	@Test
	public void exhibitionsListWithTheirDates() {
		List<String> texts = page(startMain().get(), "4", "汉诺威工业博览会");
		assertTrue(texts.contains("国际展会  2026-04-20"));
		assertFalse(texts.contains("星光电子厂"));
	}

	@Test
	public void productsListByCategoryWithPrices() {
		List<String> texts = page(startMain().get(), "6", "温度变送器");
		assertTrue(texts.contains("机床  88000元"));
		assertTrue(texts.contains("仪表  450元"));
	}

	@Test
	public void pageShowsAGivenEntityAndSaysWhenTheServerIsGone() {
		PortalsActivity activity = startMain().get();
		// Stopping the server after the main screen is up means the entity below is shown without
		// any network call.
		PortalServer.stop();
		YellowPageListEntity entity = new YellowPageListEntity();
		YellowCategory category = new YellowCategory();
		category.setCategoryName("五金");
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("title", "东方五金店");
		item.put("address", "杭州");
		category.getItems().add(item);
		entity.getCategoryList().add(category);
		CompanyPage given = new CompanyPage(activity);
		given.loadView(entity);
		// The adapter's "content" value joins the category name and the address with two spaces.
		assertEquals("五金  杭州", ((java.util.Map<?, ?>) ((ListView) given.mainView
				.findViewById(R.id.listview)).getAdapter().getItem(0)).get("content"));
		assertEquals(1, given.getYcList().size());
		// With the server gone, the yellow pages section shows only the error text.
		assertTrue(page(activity, "2", "网络连接失败，请稍后再试").size() == 1);
	}
}
