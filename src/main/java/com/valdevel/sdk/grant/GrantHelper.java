/*
 * Lets permission code make the config holder of the SDK's current activity reload its state.
 */
package com.valdevel.sdk.grant;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.config.ClientConfigHolder;

public class GrantHelper {
    /** Re-reads the permission-dependent state that ClientConfigHolder holds. */
    public static void refresh() {
        ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).refresh();
    }
}
