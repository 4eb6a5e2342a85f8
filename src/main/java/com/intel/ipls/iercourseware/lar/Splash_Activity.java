/*
 * Reads the stored acceptance through IEREula once per launch, starts the matching page and
 * finishes, so Back does not return to the splash.
 */
package com.intel.ipls.iercourseware.lar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.intel.ipls.iercourseware.lar.utils.IEREula;

/**
 * The launcher: the licence agreement page until it has been accepted, the hub after.
 */
public class Splash_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class<?> page = new IEREula(this).isAccepted() ? HubPage_Activity.class : WebContent_Activity.class;
		startActivity(new Intent(this, page));
		finish();
	}
}
