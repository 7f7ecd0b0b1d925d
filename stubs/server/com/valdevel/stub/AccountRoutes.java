// SKELETON: compile placeholder, to be replaced
package com.valdevel.stub;

class AccountRoutes {
    static void install(VendorServer server) {
    }
}
