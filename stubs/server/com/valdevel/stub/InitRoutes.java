// SKELETON: compile placeholder, to be replaced
package com.valdevel.stub;

class InitRoutes {
    static void install(VendorServer server) {
    }
}
