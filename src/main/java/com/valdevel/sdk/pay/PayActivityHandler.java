// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.pay;

import android.app.Activity;
import com.valdevel.sdk.activity.ActivityHandler;

public class PayActivityHandler extends ActivityHandler {
    public PayActivityHandler(Activity a) { super(a); }
}
