// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;

import android.view.View;
import android.widget.FrameLayout;
import com.valdevel.sdk.account.view.LoginFormView;
import com.valdevel.sdk.config.ClientConfigHolder;

class RouteManager {
    static RouteManager getInstance() { return null; }
    void open(ClientConfigHolder p, LoginFormView f, FrameLayout c, View parent) {}
}
