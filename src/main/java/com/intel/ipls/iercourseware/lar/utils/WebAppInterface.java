/*
 * A bridge object exposed to page scripts in WebContent_Activity. Its annotated methods can be
 * called from JavaScript and forward to the activity to show toasts, accept or clear the license,
 * close, open links or launch PDFs.
 */
package com.intel.ipls.iercourseware.lar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.intel.ipls.iercourseware.lar.WebContent_Activity;

public class WebAppInterface {
	Context mContext;
	/**
	 * Static, so a query string set through any instance is seen by all instances.
	 */
	static String qs = "";
	WebContent_Activity mActivity;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Activity activity) {
		// The cast requires the activity to be a WebContent_Activity.
		mActivity = (WebContent_Activity) activity;
		mContext = activity.getBaseContext();
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Not annotated, so only Java code can reach it, not page scripts.
	 */
	public String getQS(){
		return qs;
	}
	public void setQS(String _qs){
		qs = _qs;
	}
	
	@JavascriptInterface
	public void acceptEula(String accept){
		// Only the exact string "true" counts as acceptance; any other value passes false.
		mActivity.acceptEula(accept.equals("true"));
	}
	@JavascriptInterface
	public void clearEula(){
		mActivity.clearEula();
	}
	@JavascriptInterface
	public void finish(){
		mActivity.finish();
	}
	@JavascriptInterface
	public void openURL(String url) {
	   if (!url.startsWith("http://") && !url.startsWith("https://"))
	      url = "http://" + url;
	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	   mActivity.startActivity(browserIntent);
	}
	@JavascriptInterface
	public void launchPDF(String pdfName) {
		mActivity.LaunchPDF(pdfName);
	}

}
