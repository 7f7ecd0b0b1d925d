/*
 * Handles a tap in the announcement list. The tapped row gets the selected style and dark text,
 * and its title, content and image are shown. Every other row is reset, and the adapter is then
 * told to redraw.
 */
package com.valdevel.sdk.suspendbox;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

class AnnouncementItemListener implements AdapterView.OnItemClickListener{

	private final AnnouncementView announcement;
	AnnouncementItemListener(AnnouncementView announcement){
		this.announcement = announcement;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Both style names are resource names picked by the view's orientation, which was read
		// once when the view was built.
		String selected;
		String unSelected;
		//判断横竖屏
		if(announcement.orientation == Configuration.ORIENTATION_LANDSCAPE){  
			//点击item时更改样式
			selected = "float_announce_landscape_item_selected";
			unSelected = "float_announce_landscape_item_unselected";
		       
		}else{
			selected = "float_announcement_portrait_item_selected";
			unSelected = "float_announcement_portrait_item_unselected";
		
		}
		
		// Walks every item rather than only the old and new selection, so exactly one row ends up
		// selected; for position 2 of four items, items 0, 1 and 3 get the unselected style and
		// white text.
		for (int i = 0; i < announcement.announcementItems.size(); i++) {
			AnnouncementItem acItem = (AnnouncementItem)announcement.announcementItems.get(i);
			if(i == position){
				acItem.setStyle(selected);
				announcement.showItem(acItem);	
				acItem.setTextColor("#444444");
				announcement.loadImage(acItem.getImagePath());
			}else{
				acItem.setStyle(unSelected);
				acItem.setTextColor("#FFFFFF");
			}
		}
		
		((AnnouncementAdapter)announcement.announcementList.getAdapter()).notifyDataSetChanged();

	}

}
