// SKELETON: compile placeholder, to be replaced
package com.valdevel.stub;

class NoticeRoutes {
    static void install(VendorServer server) {
    }
}
