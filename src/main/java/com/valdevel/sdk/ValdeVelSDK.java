/*
 * Acts as the singleton entry point the game calls. init stores the Activity and InitInfo, copies
 * the client credentials into SdkState and ClientConfigHolder, saves the channel, logs OPEN_APP,
 * calls the listener and then starts RegisterManager polling. The Activity lifecycle methods pass
 * events on to the stat, account, grant and pay managers. log routes game events by type code.
 * login, switchUser and init replace the stored Activity that getActivity returns.
 */
package com.valdevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.valdevel.sdk.account.AccountHost;
import com.valdevel.sdk.account.RegisterManager;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.dialog.ExitDialog;
import com.valdevel.sdk.grant.GrantHelper;
import com.valdevel.sdk.pay.PayManager;
import com.valdevel.sdk.stat.ActivityStatReporter;
import com.valdevel.sdk.stat.LogReporter;
import com.valdevel.sdk.suspendbox.BoxManager;
import com.valdevel.sdk.suspendbox.floatWindowListener;
import com.valdevel.sdk.update.UpdateChecker;
import com.valdevel.sdk.utils.Logger;
import com.valdevel.sdk.utils.webview.WebViewOpener;

public class ValdeVelSDK {

	/**
	 * The instance is created lazily by getInstance and kept for the life of the process.
	 */
	private static ValdeVelSDK instance = null;

	/**
	 * This holds the Activity from the latest call to init, login or switchUser.
	 */
	private Activity activity;
	private InitInfo initInfo;
	
	/**
	 * This flag backs get/setIsShowTempLogin and defaults to false.
	 */
	private boolean isTempLogin = false;
	private boolean isShowQuickRegister = true; //是否显示"一键注册"按钮

	public static final String LOG_KEY_SERVERID 	= "serverId";
	public static final String LOG_KEY_ROLEID 		= "roleId";
	public static final String LOG_KEY_ROLENAME 	= "roleName";
	public static final String LOG_KEY_LEVEL 		= "level";

	/**
	 * These are log type codes for log(). init sends OPEN_APP, and login and switchUser send
	 * OPEN_LOGIN.
	 */
	public static final int OPEN_APP 			= 1;
	public static final int OPEN_LOGIN 			= 2;
	public static final int SELECT_SERVER 		= 3;
	public static final int CREATE_ROLE 		= 4;
	public static final int LEVEL_UP 			= 5;
	public static final int SELECT_ROLE 		= 6;
	public static final int INTO_SERVER_PLAY    = 7;
	
	public static final String VERSION = "1.1.0";

	public static final int UPDATE_NET_ERROR = -1;
	public static final int UPDATE_CHECK_VERSION_FAILURE = -2;
	public static final int UPDATE_NO_NEW_VERSION = -3;

	/**
	 * The check runs again inside the lock, so two threads racing here still create only one
	 * instance.
	 */
	public static ValdeVelSDK getInstance(){
		if(instance == null)
		{
			synchronized (ValdeVelSDK.class) {
				if(instance == null)
				{
					instance = new ValdeVelSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * 设置/获取 注册界面是否显示"一键注册"按钮
	 */
	public boolean getIsShowQuickRegister(){
		return this.isShowQuickRegister;
	}
	public void setIsShowQuickRegister(boolean flag){
		this.isShowQuickRegister = flag;
	}

	/**
	 * 设置/获取 登录界面是否显示"快速试玩"按钮
	 */
	public boolean getIsShowTempLogin(){
		return this.isTempLogin;
	}
	public void setIsShowTempLogin(boolean flag){
		this.isTempLogin = flag;
	}

	/**
	 *  获取当前Activity
	 */
	public Activity getActivity(){
		return activity;
	}

	/**
	 * 初始化SDK
	 */
	public void init(Activity a, InitInfo initInfo, SdkListener listener){
		// initInfo must not be null, because its fields are read right after it is stored.
		this.activity = a;	
		this.initInfo = initInfo;
		
		Log.d("edlog", "execute init");
		
		SdkState.clientId = this.initInfo.clientId;
		SdkState.clientKey = this.initInfo.clientKey;
		//初始化渠道id
		ChannelPrefs.saveChannelId(a, initInfo.channel);
		
		//收集开发人员的appId及key
		ClientConfigHolder.getInstance(a).clientId = this.initInfo.clientId;
		// Both credentials are also written to SdkState just above.
		ClientConfigHolder.getInstance(a).clientKey = this.initInfo.clientKey;
		//上报打开应用的的数据
		this.log(a, OPEN_APP, null);
		//返回回调
		if(listener != null){
			// The listener is called on the calling thread with null, before polling starts on the
			// next line.
			listener.onSuccess(null);
		}

		RegisterManager.startPolling(a, initInfo.clientId);
	}

	/**
	 *  需要在所有activity的onResume方法中加入此方法
	 */
	public void onResume(Activity a){
		Logger.log("onResume");
		// ActivityStatReporter gets a code per event: 2 on resume, 3 on stop and 4 on release.
		ActivityStatReporter.report(a, 2);
		AccountHost.getInstance().onResume();
		GrantHelper.refresh();
		PayManager.onResume();
	}

	/**
	 *  需要在所有activity的onStop方法中加入此方法
	 */
	public void onStop(Activity a){
		Logger.log("onStop");
		ActivityStatReporter.report(a, 3);
		AccountHost.getInstance().onStop();
	}

	/**
	 *  需要在所有activity的onRestart方法中加入此方法
	 */
	public void onRestart(Activity a){
		Logger.log("onRestart");
	}

	/**
	 *  需要在所有activity的onStart方法中加入此方法
	 */
	public void onStart(Activity a){
		Logger.log("onStart");
	}

	/**
	 *  需要在activity的onDestroy方法中加入此方法
	 */
	public void onDestroy(Activity a){
		Log.d("edlog", "execute onDestroy");
		// onDestroy does nothing beyond release.
		this.release(a);
	}

	/**
	 *  需要在activity的onActivityResult方法中加入此方法
	 */
	public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data){
		Logger.log("onActivityResult");
		// Every result is passed to PayManager, with no filtering on requestCode.
		PayManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 *  需要在所有activity的onConfigurationChanged方法中加入此方法
	 */
	public void onConfigurationChanged(Activity a, Configuration newConfig){
		Log.d("edlog", "execute onConfigurationChanged");
	}

	/**
	 *  需要在所有activity的onPause方法中加入此方法
	 */
	public void onPause(Activity a){
		Logger.log("onPause");
	}

	/**
	 *  SDK退出时的释放操作
	 */
	public void release(Activity activity){
		Log.d("edlog", "execute release");
		// Report first: a box exit that throws (no box ever shown) can't skip it. Exceptions are printed.
		try {
			ActivityStatReporter.report(activity, 4);
			BoxManager.getInstance().exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  收集游戏数据方法
	 */
	public void log(Activity a, int logType, Bundle bundle){
		Log.d("edlog", "logType="+logType);
		// For example, CREATE_ROLE (4) goes to LogReporter and AccountHost.createRole. LEVEL_UP
		// (5) goes to LogReporter and levelUp. SELECT_ROLE (6) goes to neither. OPEN_APP and
		// OPEN_LOGIN pass a null bundle.
		if(logType != SELECT_ROLE){
			LogReporter.report(a, logType, bundle);
		}
		if(logType == CREATE_ROLE){
			AccountHost.getInstance().createRole(bundle);
		}
		if(logType == LEVEL_UP){
			AccountHost.getInstance().levelUp(bundle);
		}
	}

	/**
	 *  用户登录: 触发显示登录界面
	 */
	public void login(Activity a, SdkListener listener){
		// The Activity is replaced and OPEN_LOGIN is logged before AccountHost shows the login.
		this.activity = a;
		
		this.log(a, OPEN_LOGIN, null);
		AccountHost.getInstance().login(a, listener);
	}

	/**
	 *  注销账号
	 */
	public void logout(Activity a, SdkListener listener){
		// Unlike login, logout neither updates the stored Activity nor logs an event.
		AccountHost.getInstance().logout(listener);
	}

	/**
	 *  切换账号
	 */
	public void switchUser(Activity a, SdkListener listener){
		this.activity = a;
		
		this.log(a, OPEN_LOGIN, null);
		AccountHost.getInstance().switchUser(a, listener);
	}

	/**
	 *  注册监听方法
	 */
	public void setRegisterListener(SdkListener listener){
		AccountHost.getInstance().setRegisterListener(listener);
	}

	/**
	 *  充值方法
	 */
	public void pay(Activity a, ProductInfo productInfo, SdkListener listener){
		Log.d("edlog", "execute pay");
		PayManager.pay(a, productInfo, listener);
	}

	/**
	 *  显示浮标
	 */
	public void floatWindow(Activity a, floatWindowListener listener){
		Log.d("edlog", "execute float window");
		// The box manager is re-initialised with this Activity each time, before the box is shown.
		BoxManager.getInstance().init(a);
		BoxManager.getInstance().showBox(listener);
	}
	
	/**
	 * 显示退出对话框，游戏可在返回键的回调中调用，
	 * 用户点击退出之后通过回调通知游戏
	 * @param a 当前activity
	 */
	public void showExitDialog(Activity a, SdkListener listener) {
		ExitDialog.show(a, listener);
	}
	
	/**
	 * 显示客服页
	 * @param context
	 */
	public void showWebKefu(Context context) {
		String url = SdkConstants.kefuUrl;
		// The separator depends on whether kefuUrl already has a query. With no "?" in it, "?" is
		// added, and ClientConfigHolder's query parameters follow.
		if (url.indexOf("?") >= 0) {
			url += "&";
		} else {
			url += "?";
		}
		ClientConfigHolder ch = ClientConfigHolder.getInstance(context);
		url += ch.getQueryParams();
		Logger.log("客服地址：" + url);
		WebViewOpener.open(context, url, null);
	}

	/**
	 * 检查SDK更新
	 * @param activity
	 * @param updateListener
	 */
	public void checkUpdate(Activity activity, SdkListener updateListener) {
		// Results reach the game only through updateListener.
		UpdateChecker.getInstance().checkUpdate(activity, updateListener);
	}
}
