/*
 * Static helpers that apply and persist the app's UI language and load strings and asset images,
 * all through one shared activity. setContext must run first because every method reads the static
 * context field. initLanguage picks the stored locale at startup and resolves the matching
 * Languages record into APP_LANGUAGE. changeLocale later switches to a new locale index and saves
 * it.
 */
package com.intel.ipls.iercourseware.lar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.intel.ipls.iercourseware.lar.Base_Activity;
import com.intel.ipls.iercourseware.lar.datamodel.Languages;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

	private static Base_Activity context;
	private static String localeKey = "com.intel.ipls.ierbundle.locale";
	public static Languages APP_LANGUAGE;
	public static AppData appData = AppData.getInstance();
	
	public static void setContext(Base_Activity in_context) {
		context = in_context;
	}

	public static void initLanguage() {
		SharedPreferences prefs = context.getSharedPreferences(localeKey, Context.MODE_PRIVATE);
		int id = prefs.getInt(localeKey, -1);
		// A missing preference reads as -1 and falls back to index 0. For example, with nothing
		// stored, Locale("es") is chosen, and its language "es" is mapped through localeMap to the
		// code passed to getLanguageByCode.
		if(id < 0) id = 0; //Default language.
		java.util.Locale selectedLocale = appData.supportLocales[id];
		APP_LANGUAGE = context.dataAdapter.getLanguageByCode(appData.localeMap.get(selectedLocale.getLanguage()));
		setLocale(selectedLocale);
	}
	
	/**
	 * Sets both the JVM default locale and the resource configuration, so later resource lookups
	 * resolve in that language.
	 */
	private static void setLocale(java.util.Locale lang){
		java.util.Locale.setDefault(lang);
		Configuration config = new Configuration();
		config.locale = lang;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

	}
	
	public static boolean changeLocale(int id){		
		String selectedCode =  appData.localeMap.get(appData.supportLocales[id].getLanguage());
		// Returns false without changing anything when the chosen locale maps to the current
		// language's code, compared ignoring case. This method does not reassign APP_LANGUAGE.
		if(selectedCode.compareToIgnoreCase(APP_LANGUAGE.Code) == 0)
			return false;
		java.util.Locale selectedLocale = appData.supportLocales[id];
		setLocale(selectedLocale);
		SharedPreferences prefs = context.getSharedPreferences(localeKey, Context.MODE_PRIVATE);
		prefs.edit().putInt(localeKey, id).commit();
		return true;
	}
	
	public static String GetString(String id) {
		int resID = context.getResources().getIdentifier(id, "string",
				context.getPackageName());
		String result = "";
		// getIdentifier yields 0 for an unknown name, and that case returns an empty string.
		if (resID != 0) {
			result = context.getResources().getString(resID);
		}
		return result;
	}
	
	public static Bitmap GetImageByPath(String imagePath) throws IOException{
	    InputStream istr = context.getAssets().open(imagePath);
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    // DENSITY_NONE keeps the bitmap from being scaled for screen density. A missing asset
	    // throws IOException from open before this point.
	    bitmap.setDensity(Bitmap.DENSITY_NONE);
	    istr.close();
	    return bitmap;
	}
}
