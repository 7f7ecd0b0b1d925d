// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(AliH5PayHandler h) {}
    public void onClick(View v) {}
}
