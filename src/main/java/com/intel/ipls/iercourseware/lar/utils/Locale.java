/*
 * A plain triple of name, display name and code, separate from java.util.Locale.
 */
package com.intel.ipls.iercourseware.lar.utils;

public class Locale{
	public String name;
	public String displayName;
	public String code;
	
	public Locale(String name, String displayName, String code){
		this.displayName = displayName;
		this.name = name;
		this.code = code;
	}	
	
	/**
	 * Uses the name as the display name as well.
	 */
	public Locale(String name, String code){
		this.name = name;
		this.displayName = name;
		this.code = code;
	}
}
