/*
 * Opens the free-app pages from hub tiles 3 and 4, checks the texts and images bound from each
 * page's free-app row, then taps the launch controls and reads the intents they start. Whether an
 * app is installed is faked by registering a launcher activity with the shadow package manager.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The free-app page and its launch-app and launch-site taps.
 */
@RunWith(RobolectricTestRunner.class)
public class FreemiumPageTest {
	private Activity hub;

	@Before
	public void startAccepted() throws Exception {
		hub = Pages.acceptedHub();
	}

	/**
	 * Positions follow the hub's tile order: 3 is the Videos animados group and 4 the Realidad
	 * aumentada one.
	 */
	private Activity open(int tile) {
		return Pages.open(hub, R.id.hubpage_gridview, tile);
	}

	private static Intent tap(Activity page, int id) {
		page.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so two taps on one page each read
		// their own intent.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void pageShowsTheFreeAppRowOfItsProviderAndLanguage() {
		Activity page = open(3);

		assertEquals("Videos animados", Pages.text(page, R.id.header_text));
		assertEquals("Videos animados", Pages.text(page, R.id.mainText));
		assertEquals("Ciencia, matemáticas y más", Pages.text(page, R.id.subtagline));
		assertEquals("Abrir la aplicación", Pages.text(page, R.id.launchAppText));
		assertEquals("Visitar el sitio", Pages.text(page, R.id.launchWebText));
		assertEquals("Videos animados para cada materia.", Pages.text(page, R.id.descriptionText).trim());
		for (int id : new int[] { R.id.mainImage, R.id.launchAppIcon, R.id.launchWebIcon })
			assertNotNull(((ImageView) page.findViewById(id)).getDrawable());
	}

	@Test
	public void launchAppRunsTheAndroidCommandAndLaunchSiteOpensTheSite() {
		// This launcher intent is what getLaunchIntentForPackage looks up, so registering it makes
		// org.example.videos count as installed.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.videos");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "org.example.videos";
		app.activityInfo.name = "org.example.videos.Main";
		shadowOf(hub.getPackageManager()).addResolveInfoForIntent(launcher, app);
		Activity page = open(3);

		// The installed app wins: the started intent names its Main activity, not a view of a web
		// address.
		assertEquals("org.example.videos.Main", tap(page, R.id.launchAppClick).getComponent().getClassName());
		Intent site = tap(page, R.id.launchWebClick);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("https://videos.example.org/", site.getDataString());
	}

	@Test
	public void launchAppFallsBackToTheGenericCommandWhenNoAndroidOneIsSet() {
		// Tile 4's row has no Android command, so the generic one, a web address, is viewed.
		Intent app = tap(open(4), R.id.launchAppClick);

		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("https://ar.example.org/app", app.getDataString());
	}

	@Test
	public void aFreeAppWithoutAnAppIconStillShowsTheRestOfItsPage() {
		Activity page = open(4);

		assertNull(((ImageView) page.findViewById(R.id.launchAppIcon)).getDrawable());
		assertEquals("Visitar el sitio", Pages.text(page, R.id.launchWebText));
		assertNotNull(((ImageView) page.findViewById(R.id.launchWebIcon)).getDrawable());
		assertEquals("Explora modelos en 3D.", Pages.text(page, R.id.descriptionText).trim());
		// Binding the same row directly shows the missing icon as an empty LaunchAppIcon rather
		// than null.
		assertEquals("", new IERBindItem(page, ((Base_Activity) page).dataAdapter.getFreemiumItem("1", "freemium_krismar"), true).LaunchAppIcon);
	}

	@Test
	public void aCommandThatNamesNoFreeAppClosesThePage() {
		Intent command = new Intent(hub, FreemiumPage_Activity.class).putExtra("command", "FreemiumPage?provider=freemium_none&language=1");

		// A provider with no row leaves the page finishing right after setup.
		assertTrue(Robolectric.buildActivity(FreemiumPage_Activity.class, command).setup().get().isFinishing());
	}
}
