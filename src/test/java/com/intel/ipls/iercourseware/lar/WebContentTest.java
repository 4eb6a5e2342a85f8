/*
 * Robolectric tests for WebContent_Activity pages reached from the hub grid. Before each test a
 * fresh accepted hub is built, and each test opens a tile from it or builds the activity directly.
 * The tests then check what the shadow WebView last loaded, the intents started by the page's
 * script bridge and its WebViewClient, and the toasts shown. The hub field is the only state
 * shared between helpers and tests.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web pages opened by an ms-appx-web command, the page script bridge,
 * links followed in the WebView, and leaving the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContentTest {
	/**
	 * Expected URLs are this provider prefix plus a path under LAR/. For example,
	 * launchPDF("guides/studyguide.pdf") must yield CONTENT + "LAR/guides/studyguide.pdf".
	 */
	private static final String CONTENT = "content://com.intel.ipls.iercourseware.lar.utils.AssetUnpack/content/";
	private Activity hub;

	@Before
	public void startAccepted() throws Exception {
		hub = Pages.acceptedHub();
	}

	/** The help tile: a group whose command is an ms-appx-web page. */
	private Activity openHelp() {
		// Position 5 depends on the order of the hub's grid data, so reordering tiles breaks every
		// test that uses this helper.
		return Pages.open(hub, R.id.hubpage_gridview, 5);
	}

	private static ShadowWebView webView(Activity page) {
		// The shadow records loaded URLs and data that the real view does not expose.
		return shadowOf((WebView) page.findViewById(R.id.webView));
	}

	@Test
	public void commandPageLoadsTheProviderContentWithTheHeaderOfTheItemOrElseTheGroup() {
		Activity group = openHelp();
		assertEquals("Guía de ayuda", Pages.text(group, R.id.header_text));
		assertEquals(CONTENT + "LAR/help/index.html", webView(group).getLastLoadedUrl());
		// This checks that universal access from file URLs stays disabled on the page's WebView.
		assertFalse(((WebView) group.findViewById(R.id.webView)).getSettings().getAllowUniversalAccessFromFileURLs());

		// Tile 6 is opened and then entry 1 inside it, so the page comes from an item rather than
		// a group and must show the item's header.
		Activity media = Pages.open(hub, R.id.hubpage_gridview, 6);
		Activity item = Pages.open(media, R.id.hubpage_gridview, 1);
		assertEquals("Guía de aprendizaje", Pages.text(item, R.id.header_text));
		assertEquals(CONTENT + "LAR/guides/learnguide.html", webView(item).getLastLoadedUrl());
	}

	@Test
	public void openUrlAddsHttpWhereMissingAndFinishClosesThePage() {
		Activity page = openHelp();

		Pages.bridge(page).openURL("www.example.org");
		// getNextStartedActivity removes the intent it returns, so each assertion sees only the
		// intent from the call just above.
		assertEquals("http://www.example.org", shadowOf(page).getNextStartedActivity().getDataString());
		Pages.bridge(page).openURL("https://www.example.org/docs");
		assertEquals("https://www.example.org/docs", shadowOf(page).getNextStartedActivity().getDataString());

		Pages.bridge(page).finish();
		assertTrue(page.isFinishing());
	}

	@Test
	public void launchPdfOpensAViewerAndACancelledViewerShowsAToast() {
		Activity page = openHelp();

		Pages.bridge(page).launchPDF("guides/studyguide.pdf");

		ShadowActivity.IntentForResult viewer = shadowOf(page).getNextStartedActivityForResult();
		// The result below is delivered against this same intent, and only a cancelled result
		// produces the toast.
		assertEquals(1, viewer.requestCode);
		assertEquals(Intent.ACTION_VIEW, viewer.intent.getAction());
		assertEquals(CONTENT + "LAR/guides/studyguide.pdf", viewer.intent.getDataString());
		assertEquals("application/pdf", viewer.intent.getType());
		shadowOf(page).receiveResult(viewer.intent, Activity.RESULT_OK, null);
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(page).receiveResult(viewer.intent, Activity.RESULT_CANCELED, null);
		assertEquals("There was a problem with PDF viewer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void providerAndAssetLinksStayInTheWebViewAndOthersOpenTheBrowser() {
		Activity page = openHelp();
		WebView view = (WebView) page.findViewById(R.id.webView);
		WebViewClient client = shadowOf(view).getWebViewClient();

		// Returning false leaves the load to the WebView, and the null check below confirms no
		// intent was started for either link.
		assertFalse(client.shouldOverrideUrlLoading(view, CONTENT + "LAR/guides/studyguide.html"));
		assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/ui/eula/eula.html"));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.org/ayuda"));
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.org/ayuda", browser.getDataString());
	}

	@Test
	public void pauseCallsThePagesPauseAndCloseEmptiesTheWebView() {
		// Navigation id 102 opens the page directly without tapping through the hub, and setup()
		// runs create, start and resume.
		Intent intent = new Intent(hub, WebContent_Activity.class).putExtra("navigationId", 102);
		ActivityController<WebContent_Activity> controller = Robolectric.buildActivity(WebContent_Activity.class, intent).setup();
		ShadowWebView view = webView(controller.get());

		controller.pause();
		// Pausing the activity loads a javascript: URL that calls the page script's pause().
		assertEquals("javascript:pause()", view.getLastLoadedUrl());
		controller.stop().destroy();
		// After destroy, the last data passed to loadData is expected to be empty.
		assertEquals("", view.getLastLoadData().data);
	}
}
