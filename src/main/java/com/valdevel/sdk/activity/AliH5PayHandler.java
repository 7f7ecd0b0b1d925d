/*
 * Shows a payment web page in a WebView inside SdkActivity, with an optional title bar above it.
 * The URL, title and useOrderShow flag come from the launching intent's extras. The nested
 * WebViewClient shows a loading dialog on each page start and closes it when the page finishes, or
 * after 30 seconds at most. It remembers the first order_id seen in a pay URL, turns special close
 * and order-show URLs into abstract callbacks, and hands any non-http scheme to the system.
 * onDestroy detaches and releases the client before it destroys the WebView.
 */
package com.valdevel.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevel.sdk.pay.dialog.LoadingDialog;
import com.valdevel.sdk.ui.UiHelper;
import com.valdevel.sdk.utils.Logger;

import java.lang.reflect.Method;

public class AliH5PayHandler extends ActivityHandler {
	/**
	 * Subclasses decide what closing the pay flow, closing, and showing an order do. This class
	 * only detects those URLs and manages the loading dialog.
	 */
	@SuppressLint("HandlerLeak")
	abstract static class H5PayWebViewClient extends WebViewClient{
		boolean hasError;
		private LoadingDialog	loadingDialog;
		Activity activity;
		private Handler handler;
		/**
		 * Posted for 30 seconds after each page start, so the loading dialog closes even if
		 * onPageFinished never arrives.
		 */
		private Runnable timeoutRunnable = new DismissLoadingRunnable(this);
		protected abstract void onPayStart();
		protected abstract void onOrderShow(String orderId);
		protected abstract void onClosePay();
		protected abstract void onClose();
		
		/**
		 * Set at most once, from the first pay URL that carries a non-empty order_id. It stays
		 * null if no such URL has been loaded.
		 */
		String orderId;
		private boolean useOrderShow;
		public H5PayWebViewClient(Activity activity, boolean useOrderShow) {
			this.hasError = false;
			this.activity = activity;
			handler = new Handler(activity.getMainLooper());
			this.useOrderShow = useOrderShow;
		}
		
		/**
		 * Takes the text between "order_id=" and the next '&'. For example,
		 * ".../pay/order/pay?order_id=A12&sum=5" gives "A12". If "order_id=" is absent, indexOf
		 * returns -1 and substring throws. That exception is caught, and orderId is left
		 * unchanged.
		 */
		private void recordOrderId(String url){
			if(!TextUtils.isEmpty(orderId)){
				return;
			}
			
			try{
				String idPrefix = "order_id=";
				url = url.substring(url.indexOf(idPrefix));
				url = url.substring(idPrefix.length()).split("&")[0];
			
				if(!TextUtils.isEmpty(url)){
					orderId = url;
				}
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		private void showLoading(){
			if(loadingDialog == null){
				loadingDialog = new LoadingDialog(activity, "正在加载");
			}
			loadingDialog.show();
			// Each page start posts another copy of the timeout. removeCallbacks in onPageFinished
			// drops every pending copy.
			handler.postDelayed(timeoutRunnable, 30000);
		}
		
		/**
		 * The field is set to null so the next showLoading builds a fresh dialog.
		 */
		final void dismissLoading(){
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog.cancel();
			}
			loadingDialog = null;
		}
		
		/**
		 * Clears the Handler and the Activity. Callers must first stop further WebView callbacks
		 * from reaching this client, as onDestroy does.
		 */
		public void release(){
			dismissLoading();
			handler = null;
			activity = null;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			handler.removeCallbacks(timeoutRunnable);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showLoading();
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Only ever set to true here. Nothing in this class resets it for later pages.
			hasError = true;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			// The dialog receives the SslErrorHandler and is shown on the UI thread.
			activity.runOnUiThread(new SslErrorDialog(this, handler));
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.log("alih5", "H5PayWebViewClient shouldOverrideUrlLoading: " + url);
			Context context = view.getContext();
			if(url.startsWith("ssjjsy://close_pay")){
				onClosePay();
				return true;
			}
			else if(url.startsWith("ssjjsy://close")){
				onClose();
				return true;
			}
			else if(url.contains("/pay/order/show") && !useOrderShow){
				onOrderShow(orderId);
				return true;
			}
			if(url.contains("/pay/order/pay")){
				recordOrderId(url);
			}
			
			// Anything not starting with "http" (which covers https) is offered to the system as
			// an ACTION_VIEW intent.
			if (!(url.startsWith("http") || url.startsWith("https")) ){
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
					return true;
				} catch (Exception e) {
					Logger.log("alih5", "WebViewClient open activity failed!");
					// The URL is consumed even when no activity can open it, so the WebView never
					// tries to load an unknown scheme.
					return true;
				}
			}else{
				// Returning false lets the WebView load http and https URLs itself.
				return false;
			}
		}
	}
	

	private LinearLayout		container;
	private H5PayWebViewClient webViewClient;

	WebView					webView;
	@SuppressWarnings("deprecation")
	public AliH5PayHandler(Activity activity) {
		super(activity);
		Intent intent = activity.getIntent();
		String url = intent.getStringExtra("url");
		
		Logger.log("AliH5PayHandler", "url=" + url);
		if(TextUtils.isEmpty(url)){
			getActivity().finish();
			return;
		}

		// Locks the host activity to portrait while the pay page is shown.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		container = new LinearLayout(getActivity());

		LayoutParams conLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.VERTICAL);
		
		getActivity().setContentView(container, conLp);
		
		String title = intent.getStringExtra("title");
		if(!TextUtils.isEmpty(title)){
			// Added before the WebView, so the vertical container places it on top.
			addTitleBar(title);
		}

		boolean useOrderShow = intent.getBooleanExtra("useOrderShow", true);

		webView = createWebView(url);
		// The client is attached after createWebView has already called loadUrl.
		webViewClient = new OrderWebViewClient(this, getActivity(), useOrderShow);
		webView.setWebViewClient(webViewClient);
	}
	
	/**
	 * Builds a white bar with a 50dp back arrow on the left and the title centred. The 18dp size
	 * is converted to pixels, so setTextSize uses the PX unit.
	 */
	private void addTitleBar(String title){
		Context context = getActivity();
		final RelativeLayout titleLayout	= new RelativeLayout(context);
		titleLayout.setBackgroundColor(Color.WHITE);
		container.addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		ImageView backView = new ImageView(getActivity());
		backView.setImageDrawable(UiHelper.loadDrawable("support_arrow_left.png"));
		int dp50 = UiHelper.dpToPx(50);
		RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(dp50, dp50);
		backLp.addRule(RelativeLayout.CENTER_VERTICAL);
		backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(backView, backLp);
		backView.setOnClickListener(new BackClickListener(this));
		
		TextView tv = new TextView(getActivity());
		tv.setText(title);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dpToPx(18));
		RelativeLayout.LayoutParams bLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(tv, bLp);
	}

	@SuppressWarnings("deprecation")
	private WebView createWebView(String url) {
		WebView view = new WebView(getActivity());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A weight of 1 lets the WebView fill whatever height the title bar leaves.
		lp.weight = 1;
		view.setVisibility(View.VISIBLE);
		container.addView(view, lp);
		WebSettings settings = view.getSettings();

		settings.setRenderPriority(RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 禁用文件访问
		settings.setAllowFileAccess(false);
		
		view.setVerticalScrollbarOverlay(true);
		view.setDownloadListener(new H5DownloadListener(this));

		// Enables DOM storage through reflection. Any failure is ignored and the page still loads
		// without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				Method method = view.getSettings().getClass()
						.getMethod("setDomStorageEnabled", new Class[] { Boolean.TYPE });
				if (method != null) {
					method.invoke(view.getSettings(), true);
				}
			} catch (Exception e) {
			}
		}

		// Removes these named JavaScript interfaces. If the direct call throws, the same method is
		// looked up and invoked through reflection. A failure there too is ignored.
		try{ // 禁用search
			view.removeJavascriptInterface("searchBoxJavaBridge_");
			view.removeJavascriptInterface("accessibility");
			view.removeJavascriptInterface("accessibilityTraversal");
		} catch (Throwable e) {
			try { // try reflect
				Method method = view.getClass().getMethod("removeJavascriptInterface", String.class);
				if(method != null) {
					method.invoke(view, "searchBoxJavaBridge_");
					method.invoke(view, "accessibility");
					method.invoke(view, "accessibilityTraversal");
				}
			} catch (Throwable e2) {
			}
		}
		
		view.loadUrl(url);
		
		return view;
	}
	
	@Override
	public boolean handleBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
		    Intent data = new Intent();
		    data.putExtra("orderId", "");
		    getActivity().setResult(1001, data);
			getActivity().finish();
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		if(webView != null){
			if(webViewClient != null) {
				// Detaching the client before release stops later callbacks from reaching a client
				// whose Handler and Activity are already cleared.
				webView.setWebViewClient(null);
				webViewClient.release();
			}
			webView.removeAllViews();
			try {
				webView.destroy();
			} catch (Throwable e) {
			}
			webView = null;
		}
	}
}
