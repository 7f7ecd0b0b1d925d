/*
 * Builds a full-screen dialog with a vertical layout: a close button on top and a WebView below it
 * that loads the URL with JavaScript on. Dismissing the dialog, by the button or otherwise,
 * destroys the WebView through the dismiss listener.
 */
package com.valdevel.sdk.utils.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 网页窗口: shows a page full screen over the game, under a "关闭" button.
 */
public class WebViewOpener {

    /** extra: callers pass null; unused. */
    public static void open(Context context, String url, Object extra) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Added first, so the button is child 0 and the WebView child 1; ServicesTest finds both
        // by these positions.
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient()); // 链接在本窗口内打开
        web.loadUrl(url);
        // Height 0 with weight 1 gives the page all the space left under the button.
        layout.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, so the page is torn down with the dialog.
                web.destroy();
            }
        });
        dialog.show();
    }
}
