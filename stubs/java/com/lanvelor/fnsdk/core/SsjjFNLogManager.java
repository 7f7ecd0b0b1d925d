/* Stand-in for the host SDK's SsjjFNLogManager (outside code that can't be had): holds the SY channel the host was given. */
package com.lanvelor.fnsdk.core;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();
    private String syChannel;

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public String getSyChannel() {
        return syChannel;
    }

    public void setSyChannel(String syChannel) {
        this.syChannel = syChannel;
    }
}
