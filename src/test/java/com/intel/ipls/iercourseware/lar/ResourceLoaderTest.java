/*
 * Uses the launcher start from Pages and reads ResourceLoader's static APP_LANGUAGE and the
 * default Locale after it. The stored language lives in shared preferences under LOCALE_KEY.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.intel.ipls.iercourseware.lar.datamodel.Languages;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The app language, read at each page start, and changeLocale of the current language.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {
	/**
	 * Used as both the preferences file name and the key inside it.
	 */
	private static final String LOCALE_KEY = "com.intel.ipls.ierbundle.locale";

	@Before
	public void newProcess() throws Exception {
		Pages.newProcess();
	}

	@Test
	public void eachPageStartReadsTheSavedLanguageOrTheFirstOne() {
		Activity first = Pages.start();
		assertEquals("LAR", ResourceLoader.APP_LANGUAGE.Code);
		assertEquals("es", Locale.getDefault().getLanguage());

		// Clearing the static language makes the next start read it again instead of keeping the
		// old one.
		ResourceLoader.APP_LANGUAGE = new Languages();
		first.getSharedPreferences(LOCALE_KEY, Context.MODE_PRIVATE).edit().putInt(LOCALE_KEY, 0).commit();
		Pages.start();

		assertEquals("LAR", ResourceLoader.APP_LANGUAGE.Code);
	}

	@Test
	public void changingToTheCurrentLanguageReturnsFalseAndStoresNothing() {
		Activity page = Pages.start();

		// 0 is the language already in use here, so the change is refused.
		assertFalse(ResourceLoader.changeLocale(0));
		assertFalse(page.getSharedPreferences(LOCALE_KEY, Context.MODE_PRIVATE).contains(LOCALE_KEY));
	}
}
