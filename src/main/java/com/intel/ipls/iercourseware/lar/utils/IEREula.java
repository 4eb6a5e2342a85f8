/*
 * Records acceptance of the license agreement as a private file in the app's internal storage.
 * accept writes the file, isAccepted checks only that it exists, and clear deletes it, so the
 * file's content never affects the result.
 */
package com.intel.ipls.iercourseware.lar.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class IEREula  {
	Activity mActivity;
	private final String fileName= "eula.txt";
	
	public IEREula(Activity activity){
		this.mActivity = activity;
	}
	
	public Boolean isAccepted(){
		File file = mActivity.getFileStreamPath(fileName);		
        if(file!= null && file.exists()){
        	return true;
        }
        	return false;
	}
	
	public void accept(){
        try {
        	FileOutputStream fOut = mActivity.openFileOutput(fileName,
									mActivity.MODE_PRIVATE);
        	OutputStreamWriter osw = new OutputStreamWriter(fOut); 
            osw.write("true");
            osw.flush();
            osw.close();
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return;
        }
	}
	
	public void clear(){
        File file = mActivity.getFileStreamPath(fileName);		
        if(file!= null && file.exists()){
        	file.delete();
        }
	}
}
