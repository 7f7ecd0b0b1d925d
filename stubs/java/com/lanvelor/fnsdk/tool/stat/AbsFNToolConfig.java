/* Stand-in for the host SDK's AbsFNToolConfig (outside code that can't be had): the stat plug-in's settings, written by its initConfig. */
package com.lanvelor.fnsdk.tool.stat;

public class AbsFNToolConfig {
    public static String fn_pluginId, fn_pluginTag, upRegByLevel, upLevelChangeYD, openPluginRate, upPayByPrice;
    public static boolean useCreateRoleReplaceRegister, isLogRegAuto, isLogLoginAuto, isLogPayAuto,
            isLogPayJustFirstDay, isLogPayJustOenCount, isRegOnlyOnce, isReOpenActivePlugin;
    public static int upPayByHours;
    /** Event name the host's own events go under (EventLogCenter.logYdEvent). */
    public static String YD_VALUE_EVENT_NAME;
    /** Ext data StatMgr hands to the stat's events. */
    public static String statExtConfig;
}
