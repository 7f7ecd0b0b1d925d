/*
 * Sets FNConfig.fn_platformId first, builds an FNToolAdapter and has it install the stat adapter
 * and its config, then starts StatMgr with the activity. It then fetches the active stat from
 * StatMgr and posts register, login, pay, level-up and create-role events with fixed demo values.
 */
package com.valdevel.example;

import android.app.Activity;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolAdapter;

/** The host SDK's part for the TouTiao stat plug-in: install, configure, start, post one event of each kind. */
public class StatHostExample {
    public static void run(Activity activity) {
        FNConfig.fn_platformId = "demo_platform";
        FNToolAdapter adapter = new FNToolAdapter();
        adapter.setStatAdapter();
        adapter.initConfig();
        System.out.println("[stat] installed, statExtConfig=" + AbsFNToolConfig.statExtConfig);
        StatMgr.getInstance().start(activity);
        System.out.println("[stat] started with " + activity.getLocalClassName());

        // The stat object is fetched only after start, and all five events go to that one
        // instance.
        AbsStat stat = StatMgr.getInstance().getStat();
        stat.postRegEvent("u1");
        stat.postLoginEvent(activity, "u1");
        stat.postPayEvent("u1", "gem", "6", "1");
        stat.postRoleLevelUpEvent(2);
        stat.postCreatRole("r100", "Hero", "1", "s1");
        System.out.println("[stat] posted register, login, pay, level up, create role");
    }
}
