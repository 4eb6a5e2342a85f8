package com.intel.ipls.iercourseware.lar.utils;

/**
 * App-level locale record, separate from java.util.Locale.
 */
public class Locale{
	public String name;
	public String displayName;
	public String code;
	
	public Locale(String __name, String __displayName, String __code){
		this.displayName = __displayName;
		this.name = __name;
		this.code = __code;
	}	
	
	/**
	 * Display name defaults to the name.
	 */
	public Locale(String __name, String __code){
		this.name = __name;
		this.displayName = __name;
		this.code = __code;
	}
}
