// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.account;

import com.valdevel.sdk.store.TrackedRequest;
import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.f;

class AddNumberCallback extends TrackedRequest {
    @Override public void a(b ex, String msg) { super.a(ex, msg); }
    @Override public void a(f r) { super.a(r); }
}
