/*
 * Process-wide entry point for the floating box. init stores the application context and the SDK's
 * current activity in static fields that showBox and exit rely on, so init must run first. showBox
 * starts FloatingService, or stops it and starts it again if it is already running; exit only
 * stops it. Lifecycle and configuration calls are forwarded to FloatingService and BoxController.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.utils.Logger;

import java.util.List;

public class BoxManager {
	
	private static  Activity currentActivity;
	private static Context appContext;
	/**
	 * Replaced by showBox on every call, including when the service is restarted.
	 */
	public static floatWindowListener suspendboxListener;
	private static BoxManager instance = null;
	
	private BoxManager(){
		
	}
	
	/**
	 * Lazily created under the class lock, where a second check keeps two threads from both
	 * creating an instance.
	 */
	public static BoxManager getInstance(){
		if(instance == null){
			synchronized (BoxManager.class) {
				if(instance == null){
					instance = new BoxManager();
				}
			}
		}
		return instance;
	}

	private int clickCount = 0;
	private long lastClickTime = 0;

	public void onRestart() {
		FloatingService.onRestartBox();
	}

	public void onStop() {
		FloatingService.onStopBox();
	}
	
	public void onConfigurationChanged() {
		BoxController.getController().onConfigurationChanged();
	}

	/**
	 * Compares each running service's full class name exactly; an empty service list returns
	 * false.
	 */
	public static boolean isServiceExisted(Context context, String className) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
	
	protected Activity getActivity(){
		return currentActivity;
	}

	public void exit() {
		
		Logger.info("execute service destroy", true);

		boolean isAppRunning = isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService");
		
		Intent intent = new Intent(currentActivity, FloatingService.class);
		if (isAppRunning) {
			currentActivity.stopService(intent);
		}
	}
	
	public void init(Context context) {
		// This is an instance method but it writes static fields, so the values are shared by
		// every caller.
		this.appContext = context;
		this.currentActivity = ValdeVelSDK.getInstance().getActivity();
	}

	public void showBox(floatWindowListener listener) {

		boolean isAppRunning = isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService");

		Logger.info("execute showBox,and Service isExist=" + isAppRunning, true);
		suspendboxListener = listener;
		if (isAppRunning) {
			try {
				Intent intent = new Intent(currentActivity, FloatingService.class);
				currentActivity.stopService(intent);
				
				Logger.info("Service close and start is " + isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService"), true);
				
				currentActivity.startService(intent);
				
			} catch (Exception e) {
				Logger.error("start service error,e=" + e, true);
			}
		} else {
			
				try {
					// Only the not-running branch checks currentActivity; without init it logs and
					// returns.
					if (null == currentActivity) {
						Logger.error("currentActivity is null.", true);
						return;
					}
					Intent intent = new Intent(currentActivity, FloatingService.class);
					currentActivity.startService(intent);
					
				} catch (Exception e) {
					Logger.error("showBox error,e=" + e, true);
				}
		}
	}
	
}
