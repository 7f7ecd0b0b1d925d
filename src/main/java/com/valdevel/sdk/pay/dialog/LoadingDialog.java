/*
 * Builds a title-less dialog in code, with no layout resource: a spinner and a text label side by
 * side, padded 16 dp.
 */
package com.valdevel.sdk.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiHelper;

/**
 * 加载框: a spinner and the given text.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String text) {
        super(context);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiHelper.dpToPx(16);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text);
        // Only left padding on the text, leaving a 16 dp gap after the spinner.
        tv.setPadding(pad, 0, 0, 0);
        box.addView(tv);
        setContentView(box);
    }
}
