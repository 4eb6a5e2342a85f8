/*
 * A language entity holding a display name, a code and a default flag.
 */
package com.intel.ipls.iercourseware.lar.datamodel;

public class Languages extends BaseEntity
{
	public String Display;
        public String Code;
        public boolean IsDefault;
        
        /**
         * Returns an empty string rather than null when Display is unset.
         */
        @Override
        public String toString() {
        	return Display == null ? "" : Display;
        }
        
}
