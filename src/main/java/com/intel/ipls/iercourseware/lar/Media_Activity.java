/*
 * Hub-style page that shows a group's tagline and image above a grid of its child groups. The
 * group id comes from GetNavigationState, each child group becomes an IERBindItem tile for
 * HubPageArrayAdapter, and taps are routed back through ItemClicked to the shared
 * itemGridView_ItemClick.
 */
package com.intel.ipls.iercourseware.lar;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;
import com.intel.ipls.iercourseware.lar.views.HubPageArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Media_Activity extends Base_Activity implements HubPageArrayAdapter.NavigationClickCallback {

    @Override
    public void ItemClicked(int ItemId) {
        itemGridView_ItemClick(ItemId);
    }
    /**
     * Set in onCreate from GetNavigationState and used there to choose the page group.
     */
    private int navigationParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hubpage_main);

        navigationParameter = GetNavigationState(savedInstanceState);

        GroupItems pageData = dataAdapter.getGroupItemById(ResourceLoader.APP_LANGUAGE.Id, navigationParameter);
        IERBindItem item = new IERBindItem(this, pageData);
        bindItemToView(item);

        // Children are found by the loaded group's own Id, so the grid always matches the group
        // shown above it.
        List<GroupItems> tiles = dataAdapter.getGroupItemsByParentId(ResourceLoader.APP_LANGUAGE.Id, pageData.Id);
        List<IERBindItem> tileItems = new ArrayList<>();

        for(int i=0; i < tiles.size(); i++) {
            IERBindItem tileItem = new IERBindItem(this, tiles.get(i));
            tileItems.add(tileItem);
        }

        HubPageArrayAdapter adapter = new HubPageArrayAdapter(this, tileItems);
        adapter.setCallback(this);
        ((GridView) findViewById(R.id.hubpage_gridview)).setAdapter(adapter);
    }

    public void bindItemToView(IERBindItem item) {
        TextView tagline = findViewById(R.id.tagline);
        ImageView image = findViewById(R.id.image);

        // The tagline is set before the image is read, so it still shows if GetImageByPath throws
        // IOException; the error is only printed.
        try {
            tagline.setText(item.Tagline);
            image.setImageBitmap(ResourceLoader.GetImageByPath(item.Image));
        }

        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
