/*
 * Fills each row of the notice list from its AnnouncementItem. The cast relies on the row layout
 * being a single TextView.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Draws each notice's title in its text colour on its style, the drawable of that name.
 */
class AnnouncementAdapter extends ArrayAdapter<AnnouncementItem> {
    AnnouncementAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        AnnouncementItem item = getItem(position);
        Context context = getContext();
        view.setText(item.getTitle());
        // textColor and style must be set on every item before it is drawn. Color.parseColor needs
        // a colour string such as "#FF0000".
        view.setTextColor(Color.parseColor(item.textColor));
        // The style names a drawable in the app package, looked up by name at draw time; an
        // unknown name gives id 0.
        view.setBackgroundResource(context.getResources().getIdentifier(item.style, "drawable", context.getPackageName()));
        return view;
    }
}
