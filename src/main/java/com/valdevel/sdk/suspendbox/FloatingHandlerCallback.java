/*
 * Serves whichever Handler is given this callback: what 5 reloads the panel name, what 2 toasts
 * the message object's text on the SDK activity, and other codes are dropped.
 */
package com.valdevel.sdk.suspendbox;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdevel.sdk.ValdeVelSDK;

/**
 * The box's messages: 5 (after a login) shows the account on a panel that exists, 2 shows its
 * text over the game. Neither needs the box on screen.
 */
class FloatingHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 5 && BoxPanel.panelView != null) {
            BoxPanel.getInstance().load();
        } else if (message.what == 2) {
            // For what 2, message.obj must be set; its toString is the toast text.
            Toast.makeText(ValdeVelSDK.getInstance().getActivity(), message.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
