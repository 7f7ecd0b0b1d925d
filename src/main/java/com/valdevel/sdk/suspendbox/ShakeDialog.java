// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;

class ShakeDialog {
    interface Callback { void onShakeDone(); }
    ShakeDialog(Context c) {}
    void setCallback(Callback cb) {}
    void dismiss() {}
}
