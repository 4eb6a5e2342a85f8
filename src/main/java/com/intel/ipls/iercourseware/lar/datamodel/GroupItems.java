/*
 * A group entry in a given language, with a link to its parent and a list of child groups. Either
 * constructor creates an empty child list, so Groups is never null after construction; the
 * language constructor also stamps the creation time.
 */
package com.intel.ipls.iercourseware.lar.datamodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupItems extends BaseEntity
{
	public int ParentId;
	public int LanguageId;
	public String Code;
	public String Display;
	public String Command;
	public String Theme;
	public GroupItems Parent;
	public Languages Language;
	public List<GroupItems> Groups;
	public GroupItems(){
		Groups = new ArrayList<GroupItems>();
	}
	public GroupItems(int langId) {
		LanguageId = langId;		
		this.CreatedOn = new Date();
		this.Groups = new ArrayList<GroupItems>();
	}
}
