// SKELETON: compile placeholder, to be replaced
package com.valdevel.stub;

class ServiceRoutes {
    static void install(VendorServer server) {
    }
}
