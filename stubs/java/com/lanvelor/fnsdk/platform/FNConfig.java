/* Stand-in for the host SDK's FNConfig (outside code that can't be had): the platform id the host was given. */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
    public static String fn_platformId;
}
