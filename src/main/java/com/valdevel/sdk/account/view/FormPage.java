// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.view;

import android.view.View;

public interface FormPage {
    FormPage getPreviousPage();
    View getView();
    void onShown();
}
