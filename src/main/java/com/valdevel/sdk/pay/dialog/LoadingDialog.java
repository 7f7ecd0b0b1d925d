// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.pay.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context c, String text) { super(c); }
}
