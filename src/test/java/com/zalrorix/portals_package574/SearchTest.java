/*
 * Tests of the search page, reached with menu tag "9". The page shows one tab per section, and
 * each tab shows its own filters, category dialog and date wheels. Searching opens a result screen
 * for each kind of tab. The tests also cover a category reply that lacks a section, the sign-in
 * needed for one tab, and empty searches. setUp opens the page and waits for the default category
 * label, which shows that the category reply has arrived. withoutSections edits the server's XML
 * data by reflection and then opens a fresh main screen, so the edited reply is fetched again.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrorix.portals_package574.views.sonviews.LoginActivity;
import com.zalrorix.portals_package574.views.sonviews.SearchResultActivity;
import com.zalrorix.portals_package574.views.wheelwidget.WheelView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private PortalsActivity activity;

	@Before
	public void setUp() throws Exception {
		startServer();
		activity = startMain().get();
		tapMenu(activity, "9");
		// The default category appears only after the category reply is parsed, so later steps can
		// rely on it.
		waitFor(() -> "行业动态".equals(label(R.id.category)));
	}

	private String label(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tab(String id) {
		// Tabs are found by a tag that holds the section id as a string.
		click(activity.findViewById(R.id.inner_layout).findViewWithTag(id));
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Searches and returns the texts of the result screen that opens. */
	private List<String> search() {
		click(activity.findViewById(R.id.searchbtn));
		// peek leaves the intent in place for the wait; get then removes it, so the next search()
		// sees only its own start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		return texts(Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get()
				.getWindow().getDecorView());
	}

	@Test
	public void tabsForSectionsBelowSevenWithCurrentMarkedAndDefaultCategory() {
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.inner_layout);
		// Six tabs are expected.
		assertEquals(Arrays.asList("行业资讯", "企业黄页", "商机", "展会", "圈子", "产品"), texts(tabs));
		// The current tab, "1", is white and the other tabs are black.
		assertEquals(Color.WHITE, ((TextView) tabs.findViewWithTag("1")).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) tabs.findViewWithTag("2")).getCurrentTextColor());
		assertEquals("资讯分类：", label(R.id.categoryname));
	}

	@Test
	public void eachTabShowsItsOwnFilters() {
		// Tab 3 shows the category and VIP filters but no date range, and starts with the prompt
		// label.
		tab("3");
		assertTrue(shown(R.id.category_frame) && shown(R.id.vip_frame) && !shown(R.id.date_frame));
		assertEquals("请选择", label(R.id.category));
		tab("4");
		// Tab 4 swaps the VIP filter for the date range and preselects its first category.
		assertTrue(shown(R.id.category_frame) && !shown(R.id.vip_frame) && shown(R.id.date_frame));
		assertEquals("国内展会", label(R.id.category));
		tab("5");
		// Tab 5 has no filters at all.
		assertFalse(shown(R.id.category_frame) || shown(R.id.vip_frame) || shown(R.id.date_frame));
		tab("6");
		assertEquals("产品分类：", label(R.id.categoryname));
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.inner_layout)
				.findViewWithTag("6")).getCurrentTextColor());
	}

	@Test
	public void categoryDialogListsTheTabsCategoriesAndLabelsTheChoice() {
		tab("2");
		click(activity.findViewById(R.id.category));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog lists the categories of tab 2 only.
		assertEquals(Arrays.asList("机械制造", "电子电器"),
				Arrays.asList(shadowOf(dialog).getItems()).stream().map(Object::toString).toList());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("电子电器", label(R.id.category));
	}

	@Test
	public void dateWheelsWriteThePickedDateOnTheLabel() {
		tab("4");
		click(activity.findViewById(R.id.datefrom));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
		assertEquals(3, wheels.getChildCount());
		WheelView year = (WheelView) wheels.getChildAt(0);
		// The year wheel opens on the current year.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
				year.getDisplayedValues()[year.getCurrentItem()]);
		// The year index counts from 1970. Month index 3 gives 4 and day index 9 gives 10, and the
		// label is written without zero padding.
		year.setCurrentItem(2026 - 1970);
		((WheelView) wheels.getChildAt(1)).setCurrentItem(3);
		((WheelView) wheels.getChildAt(2)).setCurrentItem(9);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2026-4-10", label(R.id.datefrom));
	}

	@Test
	public void searchesOpenResultsForEachKindOfTab() {
		// On the default tab, with no keyword and the default category, the search returns two
		// items, each as title then summary.
		assertEquals(Arrays.asList("机床行业一季度产值增长", "今年一季度全国机床产值同比增长百分之八。",
				"智能制造示范项目启动", "首批二十个智能制造示范项目正式启动。"), search());
		tab("2");
		((EditText) activity.findViewById(R.id.key_endit)).setText("华东");
		assertEquals(Arrays.asList("华东机床有限公司", "上海市浦东新区张江路1号"), search());
		tab("3");
		((EditText) activity.findViewById(R.id.key_endit)).setText("");
		// With an empty keyword, the VIP filter alone is enough to search, and only VIP rows come
		// back.
		click(activity.findViewById(R.id.vip));
		assertEquals(Arrays.asList("供应数控车床", "现货供应数控车床二十台。", "求购精密轴承", "长期求购精密轴承。"), search());
		tab("4");
		((EditText) activity.findViewById(R.id.key_endit)).setText("中国");
		assertEquals(Arrays.asList("中国机床展览会", "2026-04-15"), search());
		tab("6");
		((EditText) activity.findViewById(R.id.key_endit)).setText("压力");
		// When nothing matches, the result screen shows one placeholder row.
		assertEquals(Arrays.asList("没有找到相关内容"), search());
	}

	/** Opens the search page of a new main screen, with the category reply lacking the sections. */
	private void withoutSections(String... ids) throws Exception {
		// data is a private static field of PortalServer holding the parsed reply document.
		Field data = PortalServer.class.getDeclaredField("data");
		data.setAccessible(true);
		NodeList sections = ((Document) data.get(null)).getElementsByTagName("section");
		// Walks backwards because the NodeList is live and shrinks as sections are removed;
		// walking forwards would skip the node after each one removed.
		for (int i = sections.getLength() - 1; i >= 0; i--) {
			Element section = (Element) sections.item(i);
			if (Arrays.asList(ids).contains(section.getElementsByTagName("section_id").item(0)
					.getTextContent())) {
				section.getParentNode().removeChild(section);
			}
		}
		// A new main screen is needed so the category reply is requested again with the edited
		// data.
		activity = startMain().get();
		tapMenu(activity, "9");
	}

	@Test
	public void tabsSearchWhenTheCategoryReplyLacksASection() throws Exception {
		// With section 3 missing from the reply, its tab must still search by keyword.
		withoutSections("3");
		waitFor(() -> "行业动态".equals(label(R.id.category)));
		tab("3");
		((EditText) activity.findViewById(R.id.key_endit)).setText("求购");
		assertEquals(Arrays.asList("求购精密轴承", "长期求购精密轴承。", "求购工业传感器", "求购各类工业传感器。"),
				search());
		withoutSections("1");
		tab("2");
		// With section 1 removed as well, the page no longer opens on its default label, so the
		// test waits for the first category of tab 2.
		waitFor(() -> "机械制造".equals(label(R.id.category)));
		click(activity.findViewById(R.id.category));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList("南方电器股份公司", "广州市天河区科技路5号", "星光电子厂", "深圳市南山区高新路9号"),
				search());
	}

	@Test
	public void circleSearchNeedsSignInAndKeyword() {
		tab("5");
		((EditText) activity.findViewById(R.id.key_endit)).setText("轴承");
		click(activity.findViewById(R.id.searchbtn));
		// Searching on tab 5 while signed out opens LoginActivity instead of results.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		LoginTest.signedIn();
		assertEquals(Arrays.asList("轴承选型心得", "精密轴承选型要看转速和载荷。"), search());
	}

	@Test
	public void emptySearchSaysSoAndSendsNothing() {
		tab("3");
		click(activity.findViewById(R.id.searchbtn));
		assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
		tab("5");
		LoginTest.signedIn();
		click(activity.findViewById(R.id.searchbtn));
		// Both searches with nothing to search must show the toast, giving two in total.
		assertEquals(2, ShadowToast.shownToastCount());
		// An always-true wait lets pending work run, so a late start would be caught by the next
		// assertion.
		waitFor(() -> true);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
