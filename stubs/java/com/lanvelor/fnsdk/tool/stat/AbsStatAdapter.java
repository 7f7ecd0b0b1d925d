// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.tool.stat;


public abstract class AbsStatAdapter {
    public abstract void setStatAdapter();
    public abstract void initConfig();
}
