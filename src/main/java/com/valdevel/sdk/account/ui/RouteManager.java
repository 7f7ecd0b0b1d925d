/*
 * Opens the password-reset web page as a new dialog page. It builds a fresh FormPage with a
 * visible back button wired to the login controller's back listener, adds a 300 dp tall WebView,
 * loads the reset URL with the common parameters as its query string, and shows the page after the
 * current one.
 */
package com.valdevel.sdk.account.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.account.view.FormPage;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.ui.UiHelper;

/** The "forgot password" link: the password-reset web page, as a page of the dialog after the form. */
class RouteManager {
    private static final RouteManager instance = new RouteManager();

    static RouteManager getInstance() {
        return instance;
    }

    void open(ClientConfigHolder params, LoginFormView form, FrameLayout container, View parentView) {
        FormPage page = new FormPage(container.getContext());
        page.backButton.setOnClickListener(LoginController.getInstance().backClickListener);
        page.backButton.setVisibility(View.VISIBLE);
        WebView web = new WebView(container.getContext());
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        ((LinearLayout) page.getView()).addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(300)));
        // The query comes from getQueryParams, for example
        // "?client_id=…&device=…&channel=…&sdk_version=…" in that fixed order.
        web.loadUrl(SdkConstants.pwdResetUrl + "?" + params.getQueryParams());
        PageManager.getInstance().showPage(page);
    }
}
