// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account.ui;

import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.f;

class LoginRequestCallback extends TrackedRequest {
    LoginRequestCallback(LoginData d) {}
    @Override public void a(b ex, String msg) { super.a(ex, msg); }
    @Override public void a(f r) { super.a(r); }
}
