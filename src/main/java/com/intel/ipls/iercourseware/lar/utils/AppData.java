/*
 * Process-wide application constants: the supported UI locales, a map from locale language codes
 * to the codes the data layer looks up, content and UI path prefixes, and a content provider URI.
 * Callers reach them through a singleton that is created on first use.
 */
package com.intel.ipls.iercourseware.lar.utils;

import java.util.HashMap;
import java.util.Map;

public class AppData {
	/**
	 * Indexed by the locale id that ResourceLoader stores in preferences; id 0 is the fallback
	 * when nothing is stored.
	 */
	public static java.util.Locale supportLocales[] = {
			new java.util.Locale("es")
	};
	public  static final Map<String, String> localeMap;
	static {
        localeMap = new HashMap<String, String>();
        localeMap.put("en", "English");
        localeMap.put("ar", "Arabic");
        localeMap.put("es", "LAR");
        localeMap.put("pt", "Brazil");
        localeMap.put("zh", "Chinese");
        localeMap.put("fr", "French");
	}	
	public final String _baseContentFolder = "content/";
	public final String _baseUIUri = "ui/";
	public static String PACKAGE_NAME = "com.intel.ipls.iercourseware.lar";
	public static final String CONTENT_PROVIDER = "content://" + PACKAGE_NAME + ".utils.AssetUnpack/";
	public final String FilterPrefix = "Filter:";
	
	private static AppData objAppData;
	/**
	 * Creates the instance on the first call and returns the same one afterwards; the check is not
	 * synchronized.
	 */
	public static AppData getInstance(){
		if(objAppData == null){
			objAppData = new AppData();
		}
		return objAppData;
	}
	private AppData() {
	}

}
