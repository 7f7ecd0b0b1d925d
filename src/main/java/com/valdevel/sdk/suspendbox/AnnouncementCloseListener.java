/*
 * Click handler set on the announcement's root view, so a tap on the blank area around the panel
 * finishes the host activity.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

class AnnouncementCloseListener implements View.OnClickListener{
	private final AnnouncementView announcement;
	AnnouncementCloseListener(AnnouncementView announcement){
		this.announcement = announcement;
	}
	@Override
	public void onClick(View v) { 
		announcement.getActivity().finish();

	}

}
