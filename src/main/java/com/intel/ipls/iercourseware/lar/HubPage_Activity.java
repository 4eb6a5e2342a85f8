/*
 * Shows one group page and a grid of its child groups. onCreate loads the group given by
 * navigationParameter in the app language, where 0 means the root, and binds its header, tagline
 * and image. It then loads the child groups by the loaded group's Id, wraps each in an IERBindItem
 * and hands the list to HubPageArrayAdapter with this activity as callback. A tapped tile reaches
 * ItemClicked, which passes the id to itemGridView_GroupItemClick.
 */
package com.intel.ipls.iercourseware.lar;

import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;
import com.intel.ipls.iercourseware.lar.views.HubPageArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HubPage_Activity extends Base_Activity implements HubPageArrayAdapter.NavigationClickCallback {
	public GridView gridView;

	@Override
	public void ItemClicked(int GroupItemId) {
		itemGridView_GroupItemClick(GroupItemId);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        setContentView(R.layout.hubpage_main);
        
        // Keeps the display awake while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     
        GroupItems pageData = dataAdapter.getGroupItemById(ResourceLoader.APP_LANGUAGE.Id, navigationParameter);
        IERBindItem item = new IERBindItem(HubPage_Activity.this, pageData);
        bindItemToView(item);
        
        // Uses the loaded row's Id rather than navigationParameter, so a request for 0 lists the
        // children of the real root group.
        List<GroupItems> tiles = dataAdapter.getGroupItemsByParentId( ResourceLoader.APP_LANGUAGE.Id, pageData.Id);

	    List<IERBindItem> tileItems = new ArrayList<IERBindItem>();
	    for(int i = 0; i < tiles.size(); i++)
	    {
	    	IERBindItem tileItem = new IERBindItem(HubPage_Activity.this, tiles.get(i));
	    	tileItems.add(tileItem);
	    }
	
	    HubPageArrayAdapter adapter = new HubPageArrayAdapter(HubPage_Activity.this, tileItems);
        adapter.setCallback(HubPage_Activity.this);
	    gridView = findViewById(R.id.hubpage_gridview);
	    gridView.setAdapter(adapter);
    }
	
	public void bindItemToView(IERBindItem item) {
		TextView headerText = findViewById(R.id.header_text);
		TextView tagline = findViewById(R.id.tagline);
		ImageView image = findViewById(R.id.image);
		
		try {
			headerText.setText(item.MainText);
			
			// An empty tagline leaves the view's layout text in place; a non-empty one is rendered
			// as HTML.
			if(item.Tagline.compareTo("") != 0)
				tagline.setText(Html.fromHtml(item.Tagline));
			// A failed image load is caught after the texts are already set, so only the image
			// stays empty.
			image.setImageBitmap(ResourceLoader.GetImageByPath(item.Image));
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
