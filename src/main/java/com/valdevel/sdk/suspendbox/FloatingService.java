/*
 * Places the floating box inside the SDK's current activity window. onCreate inflates the box into
 * that activity's decor view, initializes preferences, account storage, the panel and
 * BoxController, then positions the box and starts the controller. Screen size, box size and view
 * references are static, so the controller and its Runnable tasks read them directly. onDestroy
 * detaches the box and its layout listener and clears those references, and messages for the box
 * go through the static messageHandler via postWhat and postMessage.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.utils.Logger;
import com.valdevel.sdk.data.store.BoxPreferences;
import com.valdevel.sdk.ui.ResourceHelper;
import com.valdevel.sdk.ui.UiHelper;
import com.valdevel.sdk.utils.ScreenUtils;

public class FloatingService extends Service
{
	protected static int screenWidth;
	protected static int screenHeight;
	protected static int boxSize;
	protected static int maxWidthPx;
	protected static int maxHeightPx;

	  protected static View boxView;
	  protected static ViewGroup boxContainer;
	  protected static ImageView boxImage;
	  protected static int startX;
	  protected static int startY = 50;
	  /**
	   * ImageView alpha runs from 0 to 255, so 204 is about 80 % opaque and narrowAlpha 127 about
	   * half.
	   */
	  protected static int initialAlpha = 204;  // 初始透明度
	  protected static int narrowAlpha = 127;

	private static ViewGroup rootView; // 根布局
	private static Context serviceContext;
	private static RootLayoutListener layoutListener;
	static boolean keyboardShown = false;

	public static void onRestartBox(){
		
	}
	
	public static void onStopBox(){
		
	}
	
	/**
	 * Created when the class loads, so it binds to the looper of the thread that first uses
	 * FloatingService; FloatingHandlerCallback handles each message.
	 */
	public static Handler messageHandler = new Handler(new FloatingHandlerCallback());

	public static void postWhat(int what) {
		Message message = new Message();
		message.what = what;
		messageHandler.sendMessage(message);
	}

	public static void postMessage(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		messageHandler.sendMessage(message);
	}
	
	/**
	 * The listener is kept in a static field so onDestroy can remove it again.
	 */
	private static void observeLayout(final ViewGroup rootView) {
		layoutListener = new RootLayoutListener(rootView);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	// 判断软键盘是否显示
	static boolean isKeyboardVisible(View rootView) {  
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		//获取屏幕密度
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		//键盘高度
		int keyboardHeight = rootView.getBottom() - r.bottom;
		// A gap of more than 100 dp between the view's bottom and the visible frame counts as a
		// keyboard; at density 3 that is 300 px.
		return keyboardHeight > dm.density * 100f; //一般的键盘也大于100dp了
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Stored before any setup, because ResourceHelper and the modules are initialized with it.
		serviceContext = this;
		Logger.info("Service create", true);
		
		ResourceHelper.init(serviceContext);
		// A failure is logged and the remaining setup steps are skipped.
		try {
			createBoxView();
			initModules();
			initBoxPosition();
			BoxController.getController().start();
		} catch (Exception e) {
			Logger.error("Service create error,e=" + e.toString(), true);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not recreate the service after killing it, so it
		// only comes back through a new startService call.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only a box that was created is removed, and the fields are cleared either way.
		if(boxView != null){
			rootView.removeView(boxView);
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
		rootView = null;
		boxContainer = null;
		boxView = null;
		serviceContext = null;
	}
	
	private static void createBoxView(){
		rootView = (ViewGroup) ValdeVelSDK.getInstance().getActivity().getWindow().getDecorView();
		// With a non-null root, View.inflate attaches the frame to the decor view and returns that
		// root, so boxContainer is the decor view itself and boxView is its direct child, which is
		// why onDestroy removes it from rootView.
		boxContainer = (ViewGroup) View.inflate(ValdeVelSDK.getInstance().getActivity(), ResourceHelper.getLayoutId("float_box_frame"), rootView);
		boxView = View.inflate(serviceContext, ResourceHelper.getLayoutId("float_box_view"), null);
		boxContainer.addView(boxView);
		boxImage = (ImageView) boxView.findViewById(ResourceHelper.getId("box"));
		boxImage.setAlpha(initialAlpha);
		observeLayout(rootView);
		// Raises the box above the activity's own content.
		boxView.bringToFront();
	}
	
	// 初始化悬浮窗的位置
	private void initBoxPosition(){
		// Sizes are converted from dp. The start position is startX (0 unless set) and posY =
		// startY, 50.
		screenWidth = ScreenUtils.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
		screenHeight = ScreenUtils.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
		boxSize = UiHelper.dpToPx(50f);
		maxWidthPx = UiHelper.dpToPx(350f);
		maxHeightPx = UiHelper.dpToPx(300f);
		BoxController.posX = startX;
		BoxController.posY = startY;
		
		BoxController.getController().moveTo(BoxController.posX, BoxController.posY);
		
		BoxPanel.panelView.setVisibility(View.GONE);
		BoxController.isInitialized = true;
	}
	
	// 初始化模块
	private void initModules(){
		// The stores, the panel and then the controller are initialized with the service context;
		// the box is collapsed and the panel loaded before listeners are attached last.
		BoxPreferences.getInstance().init(serviceContext);
		BoxAccountSQLite.getInstance().init(serviceContext);
		BoxPanel.getInstance().init(serviceContext);
		BoxController.getController().init(serviceContext);
		
		BoxController.getController().collapse();
		BoxPanel.getInstance().load();
		BoxController.getController().attachListeners();
	}
}
