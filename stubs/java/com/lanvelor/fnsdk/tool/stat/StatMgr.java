// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.tool.stat;


public class StatMgr {
    public static StatMgr getInstance() { return null; }
    public void setStat(AbsStat s) {}
    public String getExtData() { return ""; }
}
