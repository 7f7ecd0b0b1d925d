// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;


public class BindPhoneDialog {
    public static BindPhoneDialog getInstance() { return new BindPhoneDialog(); }
    public void show(boolean b) {}
    public void dismiss() {}
}
