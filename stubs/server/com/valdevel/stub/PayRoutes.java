// SKELETON: compile placeholder, to be replaced
package com.valdevel.stub;

class PayRoutes {
    static void install(VendorServer server) {
    }
}
