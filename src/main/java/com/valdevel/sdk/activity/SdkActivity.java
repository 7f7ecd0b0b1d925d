/*
 * Hosts every SDK screen in a single activity. onCreate reads the prefixed action extra and builds
 * the matching ActivityHandler, or finishes if the action is unknown. Every later lifecycle,
 * result, permission and back callback is logged and forwarded to that handler when one exists.
 */
package com.valdevel.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.suspendbox.AnnouncementView;
import com.valdevel.sdk.pay.PayActivityHandler;
import com.valdevel.sdk.utils.Logger;

public class SdkActivity extends Activity {
	
	/**
	 * Null until onCreate picks a handler, and it stays null when the action is unknown.
	 */
	private ActivityHandler handler = null;
	/**
	 * The action is appended in onCreate, so log lines show which screen is running.
	 */
	private String tag = "SdkActivity";
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log(tag, "onActivityResult");
		if(handler != null){
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// 不退出
		boolean ok = false;
		if(handler != null){
			ok = handler.handleBackPressed();
		}
		
		// The normal back behaviour runs only when there is no handler or the handler returns
		// false.
		if(!ok) {
			super.onBackPressed();
		}
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
		Logger.log(tag, "onConfigurationChanged");
		if(handler != null){
			handler.onConfigurationChanged(newConfig);
		}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prevents a second handler from being built if onCreate runs again on an instance that
		// already has one.
		if(handler != null){
        	return;
        }
        
        Intent intent = getIntent();
        if(intent == null) {
        	return;
        }
        // Appending "" turns a missing extra into the string "null". That string matches no
        // action, so the activity finishes.
        String action = intent.getStringExtra(SdkConstants.sdkPrefix + "_action") + "";
        tag += action;
        // 目前支持 所有类型都在同一个activity中打开
        if ("openAnnouncement".equalsIgnoreCase(action)) {
            handler = new AnnouncementView(this);
        }else if("openAliH5".equalsIgnoreCase(action)) {
            handler = new AliH5PayHandler(this);
        }else if(action.equalsIgnoreCase("openPayActivity")) {
            handler = new PayActivityHandler(this);
        }
        else {
        	finish();
        	return;
        }
        // The handler is constructed first and then receives the saved state. The AliH5PayHandler
        // constructor has already built its UI by this point.
        handler.onCreate(savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(tag, "onDestroy");
		if(handler != null){
			handler.onDestroy();
        }
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// The new intent is only forwarded to the handler. The handler chosen in onCreate stays
		// the same, whatever action the new intent carries.
		Logger.log(tag, "onNewIntent");
		if(handler != null){
			handler.onNewIntent(intent);
		}
	}

	@Override
    public void onPause() {
        super.onPause();
        Logger.log(tag, "onPause");
        if(handler != null){
			handler.onPause();
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger.log(tag, "onRequestPermissionsResult");
		if(handler != null){
			handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
    public void onRestart() {
        super.onRestart();
        Logger.log(tag, "onRestart");
        if(handler != null){
			handler.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(tag, "onResume");
        if(handler != null){
			handler.onResume();
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		Logger.log(tag, "onStart");
		if(handler != null){
			handler.onStart();
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.log(tag, "onStop");
		if(handler != null){
			handler.onStop();
        }
	}
}
