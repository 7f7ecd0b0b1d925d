// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;


class ExtraActionManager {
    static ExtraActionManager getInstance() { return null; }
    void show() {}
}
