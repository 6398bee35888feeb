/*
 * Tests of the site page, reached with menu tag "7", with its web view and its back, forward,
 * reload and share buttons. Also tests the banner, which shows only for some sections and can be
 * closed for one section at a time. setUp starts the server and the main screen, and page()
 * returns the section page currently shown.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SiteAdsTest {
	private PortalsActivity activity;

	@Before
	public void setUp() throws Exception {
		startServer();
		activity = startMain().get();
	}

	private View page() {
		return ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
	}

	private boolean bannerShown() {
		return activity.findViewById(R.id.bannerlayout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void officialSiteLoadsSectionSevensUrlAndStaysOnTapAgain() {
		tapMenu(activity, "7");
		View site = page();
		WebView web = (WebView) site.findViewById(R.id.wv);
		// The page loads the address given for section 7.
		assertEquals("http://localhost:18574/site", shadowOf(web).getLastLoadedUrl());
		tapMenu(activity, "1");
		tapMenu(activity, "7");
		// Coming back to the site page reuses the same view.
		assertSame(site, page());
	}

	@Test
	public void siteButtonsMoveThroughHistoryReloadAndShare() {
		tapMenu(activity, "7");
		WebView web = (WebView) page().findViewById(R.id.wv);
		ShadowWebView shadow = shadowOf(web);
		click(page().findViewById(R.id.l));
		// With no history, back must not call goBack.
		assertEquals(0, shadow.getGoBackInvocations());
		shadow.pushEntryToHistory("http://localhost:18574/site");
		shadow.pushEntryToHistory("http://localhost:18574/site/news");
		click(page().findViewById(R.id.l));
		// With two history entries, back calls goBack once.
		assertEquals(1, shadow.getGoBackInvocations());
		// Whether forward is possible depends on what the shadow reports after the back, so the
		// expected count follows it.
		boolean forward = web.canGoForward();
		click(page().findViewById(R.id.r));
		assertEquals(forward ? 1 : 0, shadow.getGoForwardInvocations());
		click(page().findViewById(R.id.refresh));
		assertEquals(1, shadow.getReloadInvocations());
		click(page().findViewById(R.id.share));
		// Share wraps a plain-text send intent in a chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("我正在使用企业门户，官网：http://localhost:18574/site",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerShowsOnlyForSectionsThatShowAds() {
		// The section shown at start has the banner; section 3 does not, section 4 does.
		assertTrue(bannerShown());
		tapMenu(activity, "3");
		assertFalse(bannerShown());
		tapMenu(activity, "4");
		assertTrue(bannerShown());
		for (String tag : new String[] { "9", "10" }) {
			tapMenu(activity, tag);
			// The tag is passed as the assertion message so a failure names the section.
			assertFalse(tag, bannerShown());
		}
	}

	@Test
	public void closingTheBannerHidesItForThatSectionAndTheSitesAdTag() {
		// Closing the banner hides it for the current section only: section 2 still shows it, and
		// section 1 stays hidden on return.
		click(activity.findViewById(R.id.bannerclose));
		assertFalse(bannerShown());
		tapMenu(activity, "2");
		assertTrue(bannerShown());
		tapMenu(activity, "1");
		assertFalse(bannerShown());
		tapMenu(activity, "7");
		View tag = page().findViewById(R.id.tag);
		assertEquals(View.VISIBLE, tag.getVisibility());
		click(activity.findViewById(R.id.bannerclose));
		// On the site page, closing the banner also hides the page's own tag view.
		assertEquals(View.GONE, tag.getVisibility());
		assertFalse(bannerShown());
	}
}
