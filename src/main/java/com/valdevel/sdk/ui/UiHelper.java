/*
 * dpToPx reads the system display density and needs no setup. loadDrawable decodes an asset
 * through the application context that init keeps; init ignores null and leaves any earlier
 * context in place.
 */
package com.valdevel.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.valdevel.sdk.utils.Logger;

import java.io.InputStream;

/**
 * 界面工具: dp conversion and images kept in the SDK's assets.
 */
public class UiHelper {
    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** An image from assets by its file name, or null when it can't be read. */
    public static Drawable loadDrawable(String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                return new BitmapDrawable(context.getResources(), in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log("UiHelper", "no image " + fileName + ": " + e);
            return null;
        }
    }
}
