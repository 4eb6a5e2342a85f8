/*
 * Binds navigation entries to grid cells that show a label, an icon and a logo, and reports taps
 * to a registered callback with the entry's Id. getView reuses recycled cells through a holder
 * kept in the view tag, loads both images from app assets through ResourceLoader, and installs a
 * new click listener on each bind. setCallback can be called at any time, because the listener
 * reads the callback field only when a cell is clicked.
 */
package com.intel.ipls.iercourseware.lar.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.IERBindItem;
import com.intel.ipls.iercourseware.lar.R;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;

import java.io.IOException;
import java.util.List;

public class HubPageArrayAdapter extends ArrayAdapter<IERBindItem> {
  private final Activity context;
  private final  List<IERBindItem> list;
  private NavigationClickCallback callback;

  /**
   * Receives the Id of the tapped entry, not its position in the list.
   */
  public interface NavigationClickCallback {
      public void ItemClicked(int id);
      
  }

  public HubPageArrayAdapter(Activity context, List<IERBindItem> list) {
    super(context, R.layout.hubpage_gridview, list);
    this.context = context;
    this.list = list;
  }

  // In real life it is better to encapsulate these fields
  static class ViewHolder {
    protected TextView text;
    protected int id;
    protected ImageView logo;
    protected ImageView icon;
    
      
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    // A new cell is inflated only when no recycled view is given. Its child views are looked up
    // once and kept in the tag, so recycled cells skip the lookups.
    if (convertView == null) {
      LayoutInflater inflater = context.getLayoutInflater();
      view = inflater.inflate(R.layout.hubpage_gridview, null);
      // Configure view holder
      final ViewHolder viewHolder = new ViewHolder();
      viewHolder.text = view.findViewById(R.id.hub_grid_label);
      viewHolder.logo = view.findViewById(R.id.hub_grid_logo);
      viewHolder.icon = view.findViewById(R.id.hub_grid_icon);
      
      view.setTag(viewHolder);
    } else {
      view = convertView;
    }

    
    // Every cell, new or recycled, is rebound here from the entry at this position.
    ViewHolder holder = (ViewHolder) view.getTag();
    holder.text.setText(list.get(position).MainText);
    try {
		// If the icon load throws, the logo is not set either, and a recycled cell keeps the
		// images of its previous entry; the error is only printed.
		holder.icon.setImageBitmap(ResourceLoader.GetImageByPath(list.get(position).Icon));		
		holder.logo.setImageBitmap(ResourceLoader.GetImageByPath(list.get(position).Logo));				
	} catch (IOException e) {
		e.printStackTrace();
	}
    
    // Captured at bind time. The listener installed on the next rebind replaces this one, so a
    // click always reports the entry the cell currently shows.
    final int navigationId  = list.get(position).Id; 
    
    view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When no callback is registered, taps are ignored.
			if (callback != null) {
				callback.ItemClicked( navigationId);
			}
		}
	});
   
    return view;
  }
  
	public void setCallback(NavigationClickCallback callback) {
		this.callback = callback;
	}
}
