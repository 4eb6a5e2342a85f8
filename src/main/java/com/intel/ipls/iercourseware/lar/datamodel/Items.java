/*
 * A content item record tied to a language, describing its provider, logo, audience, subject,
 * topic, type and URL.
 */
package com.intel.ipls.iercourseware.lar.datamodel;

import java.util.Date;

public class Items  extends BaseEntity {
	public int LanguageId;
	public String Code;
	public String Provider;
	public String Logo;
	public String Demographic;
	public String Subject;
	public String Topic;
	public String Type;
	public String URL;
	public Languages Language;
	public Items(){
		
	}
	/**
	 * Sets only the language, provider and creation time; every other field stays at its default
	 * until assigned elsewhere.
	 */
	public Items( int langId,String provider, String jItem ){
			this.LanguageId = langId;
			this.CreatedOn = new Date();
	        this.Provider = provider;
	}

}
