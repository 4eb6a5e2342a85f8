/*
 * Tap handlers pick the next page class from a group's Command or an item's URL and pass
 * everything through navigate, which always sets both the navigationId and command extras. A page
 * built on this class reads those extras back with GetNavigationState, GetExtraNavParam and
 * parseCommand. App-launch and PDF taps leave through other intents and carry no such extras.
 */
package com.intel.ipls.iercourseware.lar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.intel.ipls.iercourseware.lar.datamodel.Items;
import com.intel.ipls.iercourseware.lar.utils.AppData;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;

import java.util.List;

/**
 * Every page starts here: it opens the database, sets the app language and reads the navigation
 * id, then sends the user on to the page that a tap asks for.
 */
public class Base_Activity extends Activity {
	/**
	 * One key serves both the intent extra and the saved-state bundle, so a recreated page reads
	 * back the same id it was opened with.
	 */
	private static final String NAVIGATION_ID = "navigationId";
	private static final String NAVIGATION_COMMAND = "command";

	public DBAdapter dataAdapter;
	protected int navigationParameter;
	protected AppData appData = AppData.getInstance();

	public interface NavigationClickCallback {
		public void ItemClicked(String command);
		public void ItemClicked(int id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContext comes first so that initLanguage, called after the database is open, has a
		// context to use.
		ResourceLoader.setContext(this);
		dataAdapter = new DBAdapter(this).open();
		ResourceLoader.initLanguage();
		navigationParameter = GetNavigationState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(NAVIGATION_ID, navigationParameter);
	}

	/**
	 * The saved state wins over the intent's extra; 0 when neither has an id.
	 */
	protected int GetNavigationState(Bundle savedInstanceState) {
		// containsKey is needed because getInt also gives 0 for a missing key. With 2 in the
		// intent and 10 saved, the page shows group 10.
		if (savedInstanceState != null && savedInstanceState.containsKey(NAVIGATION_ID))
			return savedInstanceState.getInt(NAVIGATION_ID);
		return getIntent().getIntExtra(NAVIGATION_ID, 0);
	}

	/**
	 * Returns "", never null, when the intent has no such extra.
	 */
	protected String GetExtraNavParam(String name) {
		String value = getIntent().getStringExtra(name);
		return value == null ? "" : value;
	}

	/**
	 * Reads one value of the command's query part, the text after "?" or the whole command when
	 * it has none: "FreemiumPage?provider=freemium_x&language=1" gives "1" for "language".
	 * Values come lower-cased, as WwwFormUrlDecoder reads them; "" when the name is absent.
	 */
	protected String parseCommand(String command, String name) {
		// indexOf gives -1 when there is no '?', so the +1 starts at 0 and a command such as
		// "Filter:provider=bc" is parsed whole.
		List<String> values = DBAdapter.WwwFormUrlDecoder(command.substring(command.indexOf('?') + 1)).get(name);
		return values == null ? "" : values.get(0);
	}

	/**
	 * Opens the page that the group's Command names; a command that names no other page opens a
	 * hub page for the group.
	 */
	public void itemGridView_GroupItemClick(int id) {
		String command = dataAdapter.getGroupItemById(ResourceLoader.APP_LANGUAGE.Id, id).Command;
		// The first test that matches wins. The biology command
		// "Filter:language=1&subject=biology&provider=skoool&..." holds both provider= and
		// language= yet opens ItemsPage_Activity, because the prefix test runs before the freemium
		// one. An empty Command falls through to the hub.
		Class<?> page = HubPage_Activity.class;
		if (command.startsWith(appData.FilterPrefix))
			page = ItemsPage_Activity.class;
		else if (command.startsWith("ms-appx-web:///"))
			page = WebContent_Activity.class;
		else if (command.contains("provider=") && command.contains("language="))
			page = FreemiumPage_Activity.class;
		else if (command.startsWith("Media"))
			page = Media_Activity.class;
		navigate(page, id, command);
	}

	/**
	 * Opens the item's web page; an ms-appx-web URL goes along as the command.
	 */
	public void itemGridView_ItemClick(int id) {
		Items item = dataAdapter.getItem(id);
		// A missing item or a URL that is not ms-appx-web sends an empty command; the item id
		// still goes along.
		String command = item != null && item.URL.startsWith("ms-appx-web:///") ? item.URL : "";
		navigate(WebContent_Activity.class, id, command);
	}

	/**
	 * A package name launches that app; anything else is opened as a URL.
	 */
	public void itemFreemiumView_ItemClick(String command) {
		// getLaunchIntentForPackage gives null when no launchable app has that package name, so a
		// web address falls through to ACTION_VIEW.
		Intent intent = getPackageManager().getLaunchIntentForPackage(command);
		if (intent == null)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command));
		startActivity(intent);
	}

	/**
	 * Hands the bundled PDF to a viewer; WebContent_Activity hears back under request 1.
	 */
	public void LaunchPDF(String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(IERBindItem._contentUri + name), "application/pdf");
		startActivityForResult(intent, 1);
	}

	/**
	 * Both extras are always written, so a page opened here finds a command extra even when it is
	 * empty.
	 */
	private void navigate(Class<?> page, int id, String command) {
		Intent intent = new Intent(this, page);
		intent.putExtra(NAVIGATION_ID, id);
		intent.putExtra(NAVIGATION_COMMAND, command);
		startActivity(intent);
	}
}
