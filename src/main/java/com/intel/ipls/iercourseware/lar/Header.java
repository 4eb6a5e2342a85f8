/*
 * A header bar that inflates R.layout.header into itself in every constructor, keeps references to
 * its logo, spinner and text views, and loads two asset images as backgrounds for the settings
 * spinner and the peel-back logo.
 */
package com.intel.ipls.iercourseware.lar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Header extends RelativeLayout {
	public static final String TAG = Header.class.getSimpleName();
	private TextView text;
	private Spinner spinner;
	protected ImageView logoIntelPeelback;
	protected ImageView logoIntel;
	protected ImageView textAsImage;
	private Context ctx;
	
	public Header(Context context) {
		super(context);
		ctx = context;
		inflateHeader();
	}
	
	public Header(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    ctx = context;
	    inflateHeader();
	}

	public Header(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    ctx = context;
	    inflateHeader();
	}
	
	/**
	 * Runs the same inflation the constructors already ran, adding the layout's children to this
	 * view once more.
	 */
	public void initHeader(){
		inflateHeader();
	}
	
	private void inflateHeader(){
		LayoutInflater headerInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the children and returns this view, so the
		// lookups below search the whole header.
		View headerView = headerInflater.inflate(R.layout.header, this);
		logoIntelPeelback = headerView.findViewById(R.id.header_logo_peelback);
		logoIntel = headerView.findViewById(R.id.header_logo_intel);
		spinner = headerView.findViewById(R.id.langSpinner);
		text = headerView.findViewById(R.id.header_text);
		textAsImage = headerView.findViewById(R.id.header_textAsImage);
		setImages();
	}
	
	@SuppressWarnings("deprecation")
	private void setImages(){
	    try{
	        InputStream i =  getContext().getAssets().open("ui/settings-icon.png");
	        Drawable d = Drawable.createFromStream(i, null);
	        spinner.setBackgroundDrawable(d);
	        i.close();
	    }catch(IOException e) { 
	            e.printStackTrace(); 
	    }
	    try{
	        InputStream i =  getContext().getAssets().open("ui/peel-back-right-side.png");
	        Drawable d = Drawable.createFromStream(i, null);
	        logoIntelPeelback.setBackgroundDrawable(d);
	        i.close();
	    }catch(IOException e) { 
	            e.printStackTrace(); 
	    }
	 }
}
