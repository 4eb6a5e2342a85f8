/*
 * Shared identity and creation and update timestamp fields that the data model entities inherit.
 */
package com.intel.ipls.iercourseware.lar.datamodel;

import java.util.Date;

public class BaseEntity {
	public int Id;
	public Date CreatedOn;
	public Date UpdatedOn;
}
