/* Stand-in for the host SDK's StatMgr (outside code that can't be had): keeps the installed stat and its ext data, and starts it. */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;

public class StatMgr {
    private static final StatMgr instance = new StatMgr();
    private AbsStat stat;
    private String extData;

    public static StatMgr getInstance() {
        return instance;
    }

    public void setStat(AbsStat stat) {
        this.stat = stat;
    }

    public AbsStat getStat() {
        return stat;
    }

    public String getExtData() {
        return extData;
    }

    /** Starts the installed stat with the plug-in's ext config (run after initConfig). */
    public void start(Context context) {
        extData = AbsFNToolConfig.statExtConfig;
        stat.mContext = context;
        LogUtil.i("start stat " + stat.mTag);
        stat.initInAdapter();
    }
}
