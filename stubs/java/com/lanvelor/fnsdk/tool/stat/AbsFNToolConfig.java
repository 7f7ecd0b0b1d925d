// SKELETON: compile placeholder, to be replaced
package com.lanvelor.fnsdk.tool.stat;


public class AbsFNToolConfig {
    public static String fn_pluginId, fn_pluginTag, upRegByLevel, upLevelChangeYD, openPluginRate, upPayByPrice, YD_VALUE_EVENT_NAME, statExtConfig;
    public static boolean useCreateRoleReplaceRegister, isLogRegAuto, isLogLoginAuto, isLogPayAuto, isLogPayJustFirstDay, isLogPayJustOenCount, isRegOnlyOnce, isReOpenActivePlugin;
    public static int upPayByHours;
}
