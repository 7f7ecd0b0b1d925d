/*
 * Shows the stored account name inside the floating box and opens announcements from it. init must
 * run once FloatingService.boxView holds the box: it finds the panel there, keeps it in the static
 * panelView and wires the click. After that, load fills the name from BoxAccountSQLite. A click
 * collapses the box before the SDK activity starts.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.activity.ActivityHandler;
import com.valdevel.sdk.ui.ResourceHelper;

/**
 * 悬浮窗面板, opened by the box: the account's name and the announcements entry.
 */
class BoxPanel implements View.OnClickListener {
    private static final BoxPanel instance = new BoxPanel();
    /**
     * Null until init runs; other classes test it to tell whether a box was ever set up.
     */
    static View panelView;
    private TextView nameView;

    static BoxPanel getInstance() {
        return instance;
    }

    /** Finds the panel in the box view (float_box_view). */
    void init(Context context) {
        panelView = FloatingService.boxView.findViewById(ResourceHelper.getId("box_panel"));
        nameView = (TextView) panelView.findViewById(ResourceHelper.getId("box_panel_name"));
        panelView.findViewById(ResourceHelper.getId("box_panel_announcement")).setOnClickListener(this);
    }

    /** Shows the account name FloatingManager.updateName kept. */
    void load() {
        nameView.setText(BoxAccountSQLite.getInstance().getName());
    }

    /** The announcements entry: closes the panel and opens the announcements over the game. */
    @Override
    public void onClick(View v) {
        BoxController.getController().collapse();
        ActivityHandler.startSdkActivity(ValdeVelSDK.getInstance().getActivity(), new Intent(), "openAnnouncement");
    }
}
