// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;

public class PayManager {
    public static void onResume() {}
    public static void onActivityResult(int r, int c, Intent d) {}
    public static void pay(Activity a, ProductInfo p, SdkListener l) {}
}
