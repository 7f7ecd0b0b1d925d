/*
 * Finds resource ids by name in the app's own package through the application context that init
 * keeps. init must come first, and an unknown name gives 0.
 */
package com.valdevel.sdk.ui;

import android.content.Context;

/**
 * 资源工具: resources looked up by name at run time.
 */
public class ResourceHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int getLayoutId(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
