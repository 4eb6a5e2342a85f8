/*
 * A single run walks the whole start path that the other tests cover piece by piece, using Pages
 * to follow each started intent. Each step prints its page class, then either the web page's title
 * bar and loaded URL or the hub's header, tagline and tile labels.
 */
package com.intel.ipls.iercourseware.lar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the app from its launcher under Robolectric
 * and prints what each screen shows: the first start, acceptance of the agreement through the
 * page's "Android" bridge, then a second start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Before
	public void newProcess() throws Exception {
		Pages.newProcess();
		// Keeps the reports of cursors that DBAdapter leaves open out of the screens' output.
		dalvik.system.CloseGuard.setEnabled(false);
	}

	@Test
	public void start() {
		System.out.println("== first start");
		WebContent_Activity agreement = (WebContent_Activity) Pages.start();
		report(agreement);
		System.out.println("== the page's script calls Android.acceptEula(\"true\")");
		Pages.bridge(agreement).acceptEula("true");
		// follow opens the page that the acceptance started, the hub.
		report(Pages.follow(agreement));
		System.out.println("== second start");
		report(Pages.start());
	}

	private static void report(Activity page) {
		System.out.println("page: " + page.getClass().getSimpleName());
		if (page instanceof WebContent_Activity) {
			System.out.println("title bar: " + Pages.text(page, R.id.titlebar));
			// The shadow reports the last URL passed to the WebView, since Robolectric renders no
			// page.
			System.out.println("loads: " + shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
			return;
		}
		System.out.println("header: " + Pages.text(page, R.id.header_text));
		System.out.println("tagline: " + Pages.text(page, R.id.tagline));
		// Tiles are bound through the grid's adapter one by one, in grid order.
		for (String label : Pages.labels(page, R.id.hubpage_gridview, R.id.hub_grid_label))
			System.out.println("tile: " + label);
	}
}
