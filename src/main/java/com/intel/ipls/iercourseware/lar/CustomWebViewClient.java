/*
 * Subclasses decide how an outside link opens. Returning false lets the WebView load the URL
 * itself, while returning true cancels the load once the link is handed off. Matching is by
 * prefix, so any path under the provider or the asset folder stays inside.
 */
package com.intel.ipls.iercourseware.lar;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the app's own pages, served by the content provider or from the assets, in the WebView
 * and hands every other link to launchExternalBrowser.
 */
public abstract class CustomWebViewClient extends WebViewClient {
	private static final String ASSET_URL = "file:///android_asset/";
	private final String contentProvider;

	public CustomWebViewClient(Activity activity, String contentProvider) {
		this.contentProvider = contentProvider;
	}

	public abstract void launchExternalBrowser(String url);

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(contentProvider) || url.startsWith(ASSET_URL))
			return false;
		launchExternalBrowser(url);
		return true;
	}
}
