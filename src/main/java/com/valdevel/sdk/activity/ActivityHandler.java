/*
 * Base class for views shown inside SdkActivity. The activity forwards its lifecycle, result and
 * back-press callbacks to one handler, and the default methods here do nothing. A subclass
 * overrides only the callbacks it needs. If handleBackPressed returns false, the activity falls
 * back to its normal back handling.
 */
package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;

/**
 * 这里实现需要通过activity来显示的View
 */
public abstract class ActivityHandler {

	private Activity activity = null;
	
	public ActivityHandler(Activity a){
		activity = a;
	}
	
	public Activity getActivity(){
		return activity;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){}
	public void onNewIntent(Intent intent){}
	public void onConfigurationChanged(Configuration newConfig){}
	public void onCreate(Bundle savedInstanceState){}
	public boolean handleBackPressed(){
		return false;
	}

	public void onStart(){}
	public void onRestart(){}
	public void onResume(){}
	public void onPause(){}
	public void onStop(){}
	public void onDestroy(){}
	public static void prepareIntent(Context context, Intent intent, String action){
		intent.setClass(context, SdkActivity.class);
        // SdkActivity.onCreate reads this prefixed extra to choose which handler to build. An
        // action it does not recognise makes the activity finish at once.
        intent.putExtra(SdkConstants.sdkPrefix + "_action", action);
	}
	public static void startSdkActivity(Context context, Intent intent, String action){
		prepareIntent(context, intent, action);
		context.startActivity(intent);
	}
}
