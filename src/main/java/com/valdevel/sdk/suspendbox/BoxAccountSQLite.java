// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;

import android.content.Context;

class BoxAccountSQLite {
    static BoxAccountSQLite getInstance() { return null; }
    void init(Context c) {}
}
