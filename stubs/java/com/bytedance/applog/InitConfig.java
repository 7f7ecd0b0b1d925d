// SKELETON: compile placeholder, to be replaced
package com.bytedance.applog;


public class InitConfig {
    public InitConfig(String aid, String channel) {}
    public void setUriConfig(int i) {}
    public void setEnablePlay(boolean b) {}
}
