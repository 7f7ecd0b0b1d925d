/*
 * Robolectric tests that run StatHostExample on a bare activity and read back the log lines
 * captured by ShadowLog. They check what reaches the AppLog and tthc tags: the ext config, the
 * init call with its chosen channel, and the events that follow the latest init.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.valdevel.example.StatHostExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoStatTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the messages, in logging order, for one tag.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Each start adds an init line, so the latest one shows the channel currently in force; null
     * when there is none.
     */
    private String lastInit() {
        List<String> appLog = logs("AppLog");
        String last = null;
        for (String call : appLog) {
            if (call.startsWith("init ")) last = call;
        }
        return last;
    }

    @Test
    public void hostInstallsConfiguresAndStartsAppLog() {
        SsjjFNLogManager.getInstance().setSyChannel("");
        FNInfo.setValue("cid", null);
        StatHostExample.run(activity);

        assertEquals("aid:204311|gn:kuangyedalu", AbsFNToolConfig.statExtConfig);
        String pkg = activity.getPackageName();
        // SY channel and cid empty: the platform id is the channel
        assertEquals("init " + pkg + " aid=204311 channel=demo_platform uri=0 play=true", lastInit());
        List<String> yd = logs("tthc");
        assertEquals(2, yd.size());
        // The init line ends in a number that varies, so only its shape is matched, with \d+.
        assertTrue(yd.get(0), yd.get(0).matches("init ret:succ\\|aid:204311\\|gn:kuangyedalu\\|\\d+"));
        assertEquals("open ret:succ|aid:204311|gn:kuangyedalu", yd.get(1));

        // first non-empty source wins: cid before the platform id, SY channel before both
        FNInfo.setValue("cid", "cid7");
        // Restarting runs init again and adds a fresh init line for lastInit.
        StatMgr.getInstance().start(activity);
        assertTrue(lastInit().contains(" channel=cid7 "));
        SsjjFNLogManager.getInstance().setSyChannel("sy3");
        StatMgr.getInstance().start(activity);
        assertTrue(lastInit().contains(" channel=sy3 "));
    }

    @Test
    public void hostEventsReachGameReportHelper() {
        StatHostExample.run(activity);

        List<String> appLog = logs("AppLog");
        // Only lines after the latest init are compared, so lines from any earlier init are left
        // out.
        int init = appLog.indexOf(lastInit());
        List<String> events = appLog.subList(init + 1, appLog.size());
        // The whole list is compared as one string, so order and count both matter.
        assertEquals("[event register account,true, setUserUniqueID u1, event login ,true,"
                + " event purchase gem,gem,u1,6,,CNY,true,1, event update_level 2, event create_gamerole r100]",
                events.toString());
    }
}
