/*
 * Shows a grid of items for one group page: it loads the group selected by the inherited
 * navigationParameter in the current app language, puts its main text in the header, then lists
 * the items for the group's Command through ItemsPageArrayAdapter. Grid taps come back through
 * ItemClicked and go to the shared itemGridView_ItemClick navigation.
 */
package com.intel.ipls.iercourseware.lar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;
import com.intel.ipls.iercourseware.lar.views.ItemsPageArrayAdapter;

import java.util.List;
import java.util.Locale;

public class ItemsPage_Activity extends Base_Activity implements ItemsPageArrayAdapter.NavigationClickCallback {

    public GridView gridView;


    @Override
    public void ItemClicked(int ItemId) {
        itemGridView_ItemClick(ItemId);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemspage_main);

        GroupItems pageGroup = dataAdapter.getGroupItemById(ResourceLoader.APP_LANGUAGE.Id, navigationParameter);

        IERBindItem item = new IERBindItem(this, pageGroup);
        bindItemToView(item);


        // Groups whose code contains "bc_" in any case switch the default locale and this
        // context's resource configuration to English; this runs after the header is bound, so
        // only resources loaded afterwards are affected.
        if (item.Code.toLowerCase().contains("bc_")) {
            //valid for only BC
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                    .getResources().getDisplayMetrics());
        }

        // The group's Command is used as the key for looking up its page items.
        List<IERBindItem> pageItems = dataAdapter.getPageItems(item.Command);

        ItemsPageArrayAdapter adapter = new ItemsPageArrayAdapter(this, pageItems);
        adapter.setCallback(this);
        gridView = findViewById(R.id.itemspage_gridview);
        gridView.setAdapter(adapter);
    }

    public void bindItemToView(IERBindItem item) {
        TextView headerText = findViewById(R.id.header_text);
        headerText.setText(item.MainText);
    }
}
