/*
 * Holds the fields of one login or register request. The copy constructor copies only type,
 * username and password, and a null source leaves every field at its default.
 */
package com.valdevel.sdk.account.ui;

public class LoginData {
    public int type = 0;
    public String username = null;
    public String password = null;
    public String phone = null;
    public String email = null;

    public LoginData() {
    }

    protected LoginData(LoginData src) {
        if (src == null)
            return;
        type = src.type;
        username = src.username;
        password = src.password;
    }
}
