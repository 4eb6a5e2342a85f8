/*
 * Shows one freemium offer. onCreate takes the navigation command, extracts its provider and
 * language, loads the matching freemium row and finishes the activity when none exists. The row is
 * wrapped in an IERBindItem, whose fields fill the header, texts, images and HTML description.
 * Both launch areas send their command through ItemClicked(String) to itemFreemiumView_ItemClick.
 */
package com.intel.ipls.iercourseware.lar;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.datamodel.Items;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;

import java.io.IOException;

public class FreemiumPage_Activity extends Base_Activity implements Base_Activity.NavigationClickCallback {

	@Override
	public void ItemClicked(String command) {
		itemFreemiumView_ItemClick(command);		
	}
	
	@Override
	public void ItemClicked(int id) {		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        setContentView(R.layout.freemiumpage_main);
        
        // The language value is passed to getFreemiumItem as a string and bound against the
        // LanguageId column.
        String command = GetExtraNavParam("command");
        String provider = parseCommand(command, "provider");
        String language = parseCommand(command, "language");
        
        // pageData is null when no row matches this language and provider: there is no page to show.
        Items pageData = dataAdapter.getFreemiumItem(language, provider);
        if (pageData == null) {
            finish();
            return;
        }
        IERBindItem item = new IERBindItem(FreemiumPage_Activity.this, pageData, true);
        bindItemToView(item);
        setClicks(item);
    }
	
	public void bindItemToView(IERBindItem item) {
		TextView headerText = findViewById(R.id.header_text);
		TextView mainText = findViewById(R.id.mainText);
		TextView subTagline = findViewById(R.id.subtagline);
		ImageView mainImage = findViewById(R.id.mainImage);
		
		TextView launchAppText = findViewById(R.id.launchAppText);
		ImageView launchAppIcon = findViewById(R.id.launchAppIcon);
		
		TextView launchWebText = findViewById(R.id.launchWebText);
		ImageView launchWebIcon = findViewById(R.id.launchWebIcon);

		TextView descriptionText = findViewById(R.id.descriptionText);
		
		// The header and the main text both show MainText.
		headerText.setText(item.MainText);
		mainText.setText(item.MainText);
		subTagline.setText(item.SubTagline);
		setImage(mainImage, item.Image);
		launchAppText.setText(item.LaunchAppText);
		setImage(launchAppIcon, item.LaunchAppIcon);
		launchWebText.setText(item.LaunchSiteText);
		setImage(launchWebIcon, item.LaunchSiteIcon);
		// Description is read as HTML, so markup in it is rendered rather than shown as text.
		descriptionText.setText(Html.fromHtml(item.Description));
	}
	
	/**
	 * An image that fails to load leaves its view empty; the setters after it still run.
	 */
	private void setImage(ImageView view, String path) {
		try {
			view.setImageBitmap(ResourceLoader.GetImageByPath(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setClicks(final IERBindItem item){
		LinearLayout app = findViewById(R.id.launchAppClick);
		// The Android-specific command wins whenever it is not exactly "", and a null value also
		// takes this branch; only an empty string falls back to LaunchAppCommand.
		if(!"".equals(item.LaunchAppCommandAndroid)){
			app.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	ItemClicked(item.LaunchAppCommandAndroid);
				    }   			    
				});
		}else{
			app.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	ItemClicked(item.LaunchAppCommand);
			    }   			    
			});
		}
				
		LinearLayout web = findViewById(R.id.launchWebClick);
		// The web area is always wired, whatever LaunchSiteUrl holds.
		web.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	ItemClicked(item.LaunchSiteUrl);
		    }  			    
		});
	}
}
