/*
 * Each test begins with a fresh static state and drives the agreement page through the same bridge
 * object its script would reach. It then checks the page's finishing state, the intent it started,
 * the stored acceptance and what the next launcher start opens.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.intel.ipls.iercourseware.lar.utils.IEREula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, and the licence agreement accepted, declined or cleared by the
 * agreement page's own script through the "Android" bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void newProcess() throws Exception {
		Pages.newProcess();
	}

	@Test
	public void firstStartShowsTheAgreementPage() {
		Activity page = Pages.start();

		assertTrue(page instanceof WebContent_Activity);
		assertEquals("Recursos educativos", Pages.text(page, R.id.titlebar));
		// The agreement page loads its bundled HTML straight from the assets, not through the
		// provider.
		assertEquals("file:///android_asset/ui/eula/eula.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void acceptingOpensTheHubAndLaterStartsGoStraightThere() {
		Activity agreement = Pages.start();

		Pages.bridge(agreement).acceptEula("true");

		assertTrue(new IEREula(agreement).isAccepted());
		// Accepting both finishes the agreement page and starts the hub.
		assertTrue(agreement.isFinishing());
		assertTrue(Pages.follow(agreement) instanceof HubPage_Activity);
		assertTrue(Pages.start() instanceof HubPage_Activity);
	}

	@Test
	public void decliningClosesThePageAndRecordsNothing() {
		Activity agreement = Pages.start();

		Pages.bridge(agreement).acceptEula("false");

		assertTrue(agreement.isFinishing());
		// Declining starts no other page.
		assertNull(shadowOf(agreement).getNextStartedActivity());
		assertFalse(new IEREula(agreement).isAccepted());
		assertTrue(Pages.start() instanceof WebContent_Activity);
	}

	@Test
	public void clearingTheAgreementShowsItAgainOnTheNextStart() {
		Activity agreement = Pages.start();
		Pages.bridge(agreement).acceptEula("true");

		// Clearing after acceptance, on the same bridge, undoes the stored acceptance.
		Pages.bridge(agreement).clearEula();

		// The launcher therefore shows the agreement again.
		assertTrue(Pages.start() instanceof WebContent_Activity);
	}
}
