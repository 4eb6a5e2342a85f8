/*
 * Tests start from a fresh static state through Pages.newProcess and reach DBAdapter through a
 * started page, so its database opens as the app would open it.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bundled database, copied once into the app's databases folder, and the queries
 * that the pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Before
	public void newProcess() throws Exception {
		Pages.newProcess();
	}

	private static DBAdapter startAccepted() throws Exception {
		return ((Base_Activity) Pages.acceptedHub()).dataAdapter;
	}

	private static List<Integer> ids(List<IERBindItem> items) {
		List<Integer> ids = new ArrayList<Integer>();
		for (IERBindItem item : items)
			ids.add(item.Id);
		return ids;
	}

	@Test
	public void firstStartCopiesTheBundledDatabaseAndLaterStartsReuseTheCopy() throws Exception {
		Activity first = Pages.start();
		// getDatabasePath gives where the copy of IERBundle.db3 lives.
		File copy = first.getDatabasePath("IERBundle.db3");
		assertEquals("LAR", ((Base_Activity) first).dataAdapter.getLanguageByCode("LAR").Code);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Marks the copy so that a second start can show whether the bundled file was copied over
		// it again.
		db.execSQL("UPDATE Languages SET Display = ? WHERE Code = ?", new Object[] { "copia", "LAR" });
		db.close();

		// Dropping the static connection forces the next start to open the database afresh.
		Pages.newProcess();
		Base_Activity later = (Base_Activity) Pages.start();

		assertEquals("copia", later.dataAdapter.getLanguageByCode("LAR").Display);
	}

	@Test
	public void lookupsOfUnknownRowsAndTheRootGroup() throws Exception {
		DBAdapter data = startAccepted();

		// An unknown language code gives a Languages object whose Code is null, not null itself.
		// An unknown item or free-app row gives null.
		assertNull(data.getLanguageByCode("XX").Code);
		assertNull(data.getItem(999));
		assertNull(data.getFreemiumItem("1", "freemium_none"));
		// The first argument is the language id, as Base_Activity passes APP_LANGUAGE.Id; group id
		// 0 is the root group.
		assertEquals("HubPage", data.getGroupItemById(1, 0).Code);
		assertEquals("maths", data.getGroupItemById(1, 2).Code);
		assertEquals(8, data.getGroupItemsByParentId(1, 8).get(0).ParentId);
		assertEquals(2, data.getGroupItemsByParentId(1, 8).size());
	}

	@Test
	public void filterAndsItsKeysMatchesAnyValueOfAKeySkipsAPairWithoutValueAndLowerCasesWhatItReads() throws Exception {
		DBAdapter data = startAccepted();

		// Keys are ANDed and the values of one key are ORed: language 1, biology, skoool or khan,
		// and cells keep 100, 101, 102 and 105.
		assertEquals(Arrays.asList(100, 101, 102, 105),
				ids(data.getPageItems("Filter:language=1&subject=biology&provider=skoool&provider=khan&topic=cells")));
		// Mixed-case names and values still match because they are lower-cased when read.
		assertEquals(Arrays.asList(100, 101, 102, 103), ids(data.getPageItems("Filter:Subject=BIOLOGY&Provider=Skoool")));
		assertEquals(Arrays.asList(100, 103), ids(data.getPageItems("Filter:provider=skoool&topic=lungs&topic=structure")));
		assertEquals(Arrays.asList(106, 112), ids(data.getPageItems("Filter:provider=bc&demographic=adults")));
		assertEquals(Arrays.asList(106), ids(data.getPageItems("Filter:topic=cells&topic=lungs&demographic=adults")));
		// The bare "kids" pair has no value and is skipped, leaving provider=bc and
		// demographic=kids.
		assertEquals(Arrays.asList(110, 111), ids(data.getPageItems("Filter:provider=bc&kids&demographic=kids")));
	}
}
