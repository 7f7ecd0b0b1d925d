// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.utils.webview;

import android.content.Context;

public class WebViewOpener {
    public static void open(Context c, String url, Object o) {}
}
