/*
 * Order of use: newProcess resets DBAdapter's statics, start or acceptedHub brings up the first
 * page, then open, follow and bridge move through the app the way taps and scripts would. follow
 * reads the intent the previous page started, so each step depends on the one before it having
 * started exactly the page expected.
 */
package com.intel.ipls.iercourseware.lar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.utils.WebAppInterface;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the app as the launcher does and follows the pages that it opens.
 */
public class Pages {

	/**
	 * DBAdapter keeps its helper and connection in static fields, which outlive one test's app
	 * under Robolectric; a new test starts the way a new process would.
	 */
	public static void newProcess() throws Exception {
		// Closes and clears the static connection by reflection, so the next DBAdapter open cannot
		// reuse a database left from an earlier test.
		Field db = DBAdapter.class.getDeclaredField("mDb");
		db.setAccessible(true);
		Object connection = db.get(null);
		if (connection != null)
			((android.database.sqlite.SQLiteDatabase) connection).close();
		db.set(null, null);
		// The nested DBHelper's own static instance has to be cleared too, or the next open would
		// keep using the old helper.
		Field helper = Class.forName(DBAdapter.class.getName() + "$DBHelper").getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** A new process whose user accepts the agreement, as its page does: the hub that opens. */
	public static Activity acceptedHub() throws Exception {
		newProcess();
		Activity agreement = start();
		bridge(agreement).acceptEula("true");
		return follow(agreement);
	}

	/** The "Android" object that a web page's script calls. */
	public static WebAppInterface bridge(Activity page) {
		WebView webView = (WebView) page.findViewById(R.id.webView);
		// Returns what the page registered under the name "Android"; the cast fails on anything
		// else.
		return (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
	}

	/** Runs the launcher activity and returns the page that it opens. */
	public static Activity start() {
		// setup runs create, start and resume, so the splash has already started its next page.
		Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		return follow(splash);
	}

	/** Opens the page that the activity started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// Takes the started intent off the queue. With none, intent is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// Passing the intent gives the new page the extras the old one set.
			return Robolectric.buildActivity(page, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the tile at that position of a page's grid and returns the page that it opens. */
	public static Activity open(Activity page, int gridId, int position) {
		tile(page, gridId, position).performClick();
		return follow(page);
	}

	/** The labels of a page's grid tiles, in order. */
	public static List<String> labels(Activity page, int gridId, int labelId) {
		GridView grid = (GridView) page.findViewById(gridId);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			labels.add(text(tile(page, gridId, i), labelId));
		return labels;
	}

	/** The tile at that position of a page's grid, bound by the page's own adapter. */
	public static View tile(Activity page, int gridId, int position) {
		GridView grid = (GridView) page.findViewById(gridId);
		// A null convertView makes the adapter build a fresh tile on each call, so labels and taps
		// never work on a recycled view.
		return grid.getAdapter().getView(position, null, grid);
	}
}
