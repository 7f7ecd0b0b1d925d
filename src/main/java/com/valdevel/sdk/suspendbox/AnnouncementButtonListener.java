/*
 * Click handler for the announcement close button: any tap finishes the activity that hosts the
 * announcement view.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

class AnnouncementButtonListener implements View.OnClickListener{
	private final AnnouncementView announcement;
	AnnouncementButtonListener(AnnouncementView announcement){
		this.announcement = announcement;
	}
	@Override
	public void onClick(View v) { 
		announcement.getActivity().finish();
	}

}
