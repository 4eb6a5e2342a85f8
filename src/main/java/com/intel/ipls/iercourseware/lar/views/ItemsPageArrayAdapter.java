/*
 * Binds item entries to grid cells that show HTML-formatted text and an icon, and reports taps to
 * a registered callback with the entry's Id. getView reuses recycled cells through a holder kept
 * in the view tag, loads the icon from app assets through ResourceLoader, and sets a new click
 * listener on each bind. That listener reads the callback only when a cell is clicked.
 */
package com.intel.ipls.iercourseware.lar.views;

import android.app.Activity;
import android.text.Html;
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

public class ItemsPageArrayAdapter extends ArrayAdapter<IERBindItem> {
  private final Activity context;
  private final  List<IERBindItem> list;
  private NavigationClickCallback callback;

  /**
   * Called with the tapped entry's Id rather than its position.
   */
  public interface NavigationClickCallback {
      public void ItemClicked(int id);
      
  }

  public ItemsPageArrayAdapter(Activity context, List<IERBindItem> list) {		  
	   super(context, R.layout.itemspage_gridview, list);
	    this.context = context;
	    this.list = list;
  }

  // In real life it is better to encapsulate these fields
  static class ViewHolder {
    protected TextView text;
    protected int id;
    protected ImageView icon;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    // Inflates a cell and caches its child views only when there is no recycled cell to reuse.
    if (convertView == null) {
      LayoutInflater inflater = context.getLayoutInflater();
      view = inflater.inflate(R.layout.itemspage_gridview, null);
      // Configure view holder
      final ViewHolder viewHolder = new ViewHolder();
      viewHolder.text = view.findViewById(R.id.item_grid_maintext);
      viewHolder.icon = view.findViewById(R.id.item_grid_icon);
      view.setTag(viewHolder);
    } else {
      view = convertView;
    }

    
    ViewHolder holder = (ViewHolder) view.getTag();
    // MainText is parsed as HTML, so markup such as bold tags renders as styled text rather than
    // as literal characters.
    holder.text.setText(Html.fromHtml(list.get(position).MainText));
    try {
		// A missing asset only prints the error, and a recycled cell keeps showing its previous
		// icon.
		holder.icon.setImageBitmap(ResourceLoader.GetImageByPath(list.get(position).Icon));		
	} catch (IOException e) {
		e.printStackTrace();
	}
    // Captured on each bind, so every click reports the Id of the entry the cell currently shows.
    final int navigationId  = list.get(position).Id; 
    
    view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps before setCallback is called, or after it is given null, do nothing.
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
