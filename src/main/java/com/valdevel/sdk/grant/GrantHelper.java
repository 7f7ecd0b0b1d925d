// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.grant;


public class GrantHelper {
    public static void refresh() {}
}
