/*
 * Sizes the image area after it has been measured: its height becomes its measured width divided
 * by the configured aspect ratio plus 0.5, so a 1920x1080 config and a 600 px wide area give 600 /
 * 2.28 = 263 px.
 */
package com.valdevel.sdk.suspendbox;

import android.widget.LinearLayout;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;

class AnnouncementLayoutTask implements Runnable{

	private AnnouncementView announcement;
	AnnouncementLayoutTask(AnnouncementView announcement){
		this.announcement = announcement;
	}
	@Override
	public void run() {
		// The cast needs the image area's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)announcement.contentImageLayout.getLayoutParams();  
		
		int width = ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).width; 
		int height = ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).height; 
		
		int measuredWidth = announcement.contentImageLayout.getMeasuredWidth();
	
		params.height = (int) (measuredWidth/((float)width/height + 0.5f));
		
		announcement.contentImageLayout.setLayoutParams(params);
		
	}

}
