/*
 * Builds a vertical LinearLayout in code with 16 dp padding, a title bar holding a hidden back
 * button and the title, and then the rows that subclasses add through addField, addButton, addLink
 * and addRow, in call order. The root view's tag is the page itself, which is how PageManager gets
 * from a view back to its page. setActive enables or disables every view in the tree, which blocks
 * taps while a page slides away and allows them again in onShown.
 */
package com.valdevel.sdk.account.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiHelper;

/** A page of the account dialog, built in code: a title bar with a back button, then its rows. The view's tag is the page. */
public class FormPage {
    /** The page shown before this one, set by the page manager; back returns to it. */
    public FormPage previousPage;
    public final Button backButton;
    protected final TextView title;
    protected final LinearLayout view;

    public FormPage(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = UiHelper.dpToPx(16);
        view.setPadding(pad, pad, pad, pad);
        // PageManager.switchPage casts the outgoing view's tag to FormPage and hides children by
        // this tag, so it must stay set to the page.
        view.setTag(this);
        LinearLayout bar = new LinearLayout(context);
        // The back button is the bar's first child, left of the title, and stays hidden until a
        // page makes it visible.
        backButton = addButton(bar, "返回", null);
        backButton.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(0xFF333333);
        bar.addView(title);
        view.addView(bar);
    }

    public FormPage getPreviousPage() {
        return previousPage;
    }

    public View getView() {
        return view;
    }

    /** Called when the page has slid in. */
    public void onShown() {
        setActive(true);
    }

    /** Lets the page's controls take taps, or not (while it slides away). */
    public void setActive(boolean active) {
        enable(view, active);
    }

    /**
     * Walks the whole tree depth-first and sets every view to the same state, so any control a
     * subclass disabled on its own is enabled again by setActive(true).
     */
    private static void enable(View v, boolean on) {
        v.setEnabled(on);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) enable(((ViewGroup) v).getChildAt(i), on);
        }
    }

    /**
     * Each field is a new row appended at the bottom of the root view.
     */
    protected InputField addField(String hint, int inputType) {
        InputField field = new InputField(view.getContext(), hint, inputType);
        view.addView(field);
        return field;
    }

    /**
     * parent may be the root, the bar or an InputField, which puts the button beside that field's
     * text; onClick may be null.
     */
    protected Button addButton(ViewGroup parent, String text, View.OnClickListener onClick) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        parent.addView(button);
        return button;
    }

    protected TextView addLink(ViewGroup parent, String text, View.OnClickListener onClick) {
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setTextColor(0xFF1E6FD9);
        link.setPadding(0, 0, UiHelper.dpToPx(16), 0);
        link.setOnClickListener(onClick);
        parent.addView(link);
        return link;
    }

    protected LinearLayout addRow() {
        LinearLayout row = new LinearLayout(view.getContext());
        view.addView(row);
        return row;
    }

    /** An input row: its text field, and any button put beside it. */
    public static class InputField extends LinearLayout {
        public final EditText editText;

        public InputField(Context context, String hint, int inputType) {
            super(context);
            editText = new EditText(context);
            editText.setHint(hint);
            editText.setInputType(inputType);
            // Width 0 with weight 1 lets the text field take whatever space is left after any
            // button added beside it.
            addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
