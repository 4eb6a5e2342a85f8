/*
 * Every test starts from the hub shown after the agreement is accepted and checks pages by their
 * texts, images and grid tiles, built through Pages. Taps are read back as the intents they start,
 * and some are followed to the page they open.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The hub, its tiles and the media page.
 */
@RunWith(RobolectricTestRunner.class)
public class HubPageTest {
	private Activity hub;

	@Before
	public void startAccepted() throws Exception {
		hub = Pages.acceptedHub();
	}

	private static List<String> labels(Activity page) {
		return Pages.labels(page, R.id.hubpage_gridview, R.id.hub_grid_label);
	}

	private static Intent tap(Activity page, int position) {
		Pages.tile(page, R.id.hubpage_gridview, position).performClick();
		// peek leaves the intent queued, so a later Pages.follow on the same page still opens it.
		return shadowOf(page).peekNextStartedActivity();
	}

	@Test
	public void hubShowsTheRootGroupAndItsChildTiles() {
		assertEquals("Recursos educativos", Pages.text(hub, R.id.header_text));
		assertEquals("Aprende a tu ritmo, sin conexión", Pages.text(hub, R.id.tagline));
		assertNotNull(((BitmapDrawable) ((ImageView) hub.findViewById(R.id.image)).getDrawable()).getBitmap());
		assertEquals(Arrays.asList("Matemáticas", "Biología", "Inglés para niños", "Videos animados",
				"Realidad aumentada", "Guía de ayuda", "Videos y guías"), labels(hub));
		View tile = Pages.tile(hub, R.id.hubpage_gridview, 0);
		assertNotNull(((ImageView) tile.findViewById(R.id.hub_grid_icon)).getDrawable());
		assertNotNull(((ImageView) tile.findViewById(R.id.hub_grid_logo)).getDrawable());
	}

	@Test
	public void eachTileOpensThePageThatItsCommandNames() {
		// Row i is tile i: the page class, the group id sent as navigationId, and the command sent
		// with it. The maths group has an empty Command and so opens another hub.
		Object[][] expected = {
				{ HubPage_Activity.class, 2, "" },
				{ ItemsPage_Activity.class, 3, "Filter:language=1&subject=biology&provider=skoool&provider=khan&topic=cells" },
				{ ItemsPage_Activity.class, 4, "Filter:provider=bc&demographic=kids" },
				{ FreemiumPage_Activity.class, 5, "FreemiumPage?provider=freemium_brainpop&language=1" },
				{ FreemiumPage_Activity.class, 6, "FreemiumPage?provider=freemium_krismar&language=1" },
				{ WebContent_Activity.class, 7, "ms-appx-web:///Assets/content/LAR/help/index.html" },
				{ Media_Activity.class, 8, "Media" } };
		for (int i = 0; i < expected.length; i++) {
			Intent intent = tap(hub, i);
			// Compared by class name because the intent names its target only as a component.
			assertEquals(((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
			// Using -1 as the default makes a missing extra fail rather than pass as 0.
			assertEquals(expected[i][1], intent.getIntExtra("navigationId", -1));
			assertEquals(expected[i][2], intent.getStringExtra("command"));
		}
	}

	@Test
	public void subHubShowsItsHtmlTaglineAndAnEmptyTaglineKeepsTheLayoutText() {
		Activity maths = Pages.open(hub, R.id.hubpage_gridview, 0);
		assertEquals("Matemáticas", Pages.text(maths, R.id.header_text));
		// getText().toString() drops any formatting, so only the tagline's plain text is compared.
		assertEquals("Álgebra y trigonometría", Pages.text(maths, R.id.tagline));
		assertEquals(Arrays.asList("Álgebra", "Trigonometría"), labels(maths));

		Activity trig = Pages.open(maths, R.id.hubpage_gridview, 1);
		assertEquals("Trigonometría", Pages.text(trig, R.id.header_text));
		// Trigonometría's tagline is empty, so the layout's own HubPage_tagline string stays.
		assertEquals(trig.getString(R.string.HubPage_tagline), Pages.text(trig, R.id.tagline));
	}

	@Test
	public void savedNavigationIdWinsOverTheIntent() {
		// Group 2 is in the intent and 10 in the saved bundle; the header proves group 10 was
		// shown.
		Intent intent = new Intent(hub, HubPage_Activity.class).putExtra("navigationId", 2);
		Bundle saved = new Bundle();
		saved.putInt("navigationId", 10);

		// setup(saved) hands the bundle to onCreate as a restore would.
		Activity page = Robolectric.buildActivity(HubPage_Activity.class, intent).setup(saved).get();

		assertEquals("Trigonometría", Pages.text(page, R.id.header_text));
	}

	@Test
	public void mediaPageShowsItsGroupAndOpensTheItemOfATile() {
		// Tile 6 is the Media group.
		Activity media = Pages.open(hub, R.id.hubpage_gridview, 6);
		assertEquals("Guías para estudiar y aprender", Pages.text(media, R.id.tagline));
		assertNotNull(((ImageView) media.findViewById(R.id.image)).getDrawable());
		assertEquals(Arrays.asList("Guía de estudio", "Guía de aprendizaje"), labels(media));

		Intent intent = tap(media, 0);

		assertEquals(WebContent_Activity.class.getName(), intent.getComponent().getClassName());
		// The tapped media tile sends item 20 to the web page, whose header then shows that item's
		// title.
		assertEquals(20, intent.getIntExtra("navigationId", -1));
		Activity item = Pages.follow(media);
		assertEquals("Guía de estudio", Pages.text(item, R.id.header_text));
	}
}
