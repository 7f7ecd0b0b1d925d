/* Stand-in for the host SDK's AbsStatAdapter (outside code that can't be had): a stat plug-in's entry the host calls. */
package com.lanvelor.fnsdk.tool.stat;

public abstract class AbsStatAdapter {
    /** Installs the plug-in's stat in StatMgr. */
    public abstract void setStatAdapter();

    /** Copies the plug-in's settings into AbsFNToolConfig. */
    public abstract void initConfig();
}
