// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;


class ToastManager {
    static ToastManager getInstance() { return null; }
    void show() {}
}
