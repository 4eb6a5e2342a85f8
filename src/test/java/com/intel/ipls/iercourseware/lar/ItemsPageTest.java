/*
 * Opens the Filter groups from hub tiles 1 and 2, checks which items their grids list, and opens
 * every item to read the address its WebView loads, as captured by Robolectric's WebView shadow.
 * The default Locale is checked too, since opening a group can switch the app language.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The items page of a Filter group and the web page of each item.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsPageTest {
	/**
	 * Content-provider prefix that the expected item addresses below start with.
	 */
	private static final String CONTENT = "content://com.intel.ipls.iercourseware.lar.utils.AssetUnpack/content/";
	private Activity hub;

	@Before
	public void startAccepted() throws Exception {
		hub = Pages.acceptedHub();
	}

	private Activity open(int tile) {
		return Pages.open(hub, R.id.hubpage_gridview, tile);
	}

	private static List<String> labels(Activity page) {
		return Pages.labels(page, R.id.itemspage_gridview, R.id.item_grid_maintext);
	}

	/** Taps each item of the page and returns the address that its web page loads. */
	private static List<String> loadedUrls(Activity page) {
		List<String> urls = new ArrayList<String>();
		GridView grid = (GridView) page.findViewById(R.id.itemspage_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item page is opened from the items page itself, not from the previous item
			// page.
			Activity item = Pages.open(page, R.id.itemspage_gridview, i);
			urls.add(shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());
		}
		return urls;
	}

	@Test
	public void itemsPageShowsTheItemsThatItsFilterKeeps() {
		Activity page = open(1);

		assertEquals("Biología", Pages.text(page, R.id.header_text));
		assertEquals(Arrays.asList("Estructura celular", "Células vegetales", "Fotosíntesis", "La célula en video"),
				labels(page));
		assertEquals("es", Locale.getDefault().getLanguage());
	}

	@Test
	public void eachItemOpensItsWebPageAtTheAddressItsUrlKindGives() {
		assertEquals(Arrays.asList(
				"file:///android_asset/content/LAR/biology/cell_structure.html",
				CONTENT + "LAR/biology/plant_cells.html#part=2&a=1",
				CONTENT + "LAR/biology/photosynthesis.html",
				CONTENT + "LAR/khan/cells.html"), loadedUrls(open(1)));
	}

	@Test
	public void bcGroupSwitchesToEnglishAndOpensItsItemsUnderTheProviderContent() {
		Activity page = open(2);

		// Opening the bc group alone changes the default language to English.
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals(Arrays.asList("Canciones", "Cuentos"), labels(page));
		assertEquals(Arrays.asList(CONTENT + "bc/kids/song1.html", CONTENT + "bc/kids/story2.html"), loadedUrls(page));
	}
}
