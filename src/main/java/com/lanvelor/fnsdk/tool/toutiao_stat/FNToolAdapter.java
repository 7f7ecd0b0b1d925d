/*
 * Configures the TouTiao stat plugin. setStatAdapter hands StatMgr a TouTiaoStatImpl, and
 * initConfig copies this plugin's FNToolConfig values into the static AbsFNToolConfig fields that
 * the shared stat code reads.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

public class FNToolAdapter extends AbsStatAdapter{

	@Override
	public void setStatAdapter() {
		// Each call creates a new TouTiaoStatImpl tagged "TouTiao" and passes it to StatMgr.
		StatMgr.getInstance().setStat(new TouTiaoStatImpl("TouTiao"));
		
	}

	@Override
	public void initConfig() {
		AbsFNToolConfig.fn_pluginId = FNToolConfig.fn_pluginId;
		AbsFNToolConfig.fn_pluginTag = FNToolConfig.fn_pluginTag;
		AbsFNToolConfig.useCreateRoleReplaceRegister = FNToolConfig.useCreateRoleReplaceRegister;
		
		AbsFNToolConfig.isLogRegAuto = FNToolConfig.isLogRegAuto;
		AbsFNToolConfig.isLogLoginAuto = FNToolConfig.isLogLoginAuto;
		AbsFNToolConfig.isLogPayAuto = FNToolConfig.isLogPayAuto;
		AbsFNToolConfig.isLogPayJustFirstDay = FNToolConfig.isLogPayJustFirstDay;
		AbsFNToolConfig.isLogPayJustOenCount = FNToolConfig.isLogPayJustOenCount;
		AbsFNToolConfig.isRegOnlyOnce = FNToolConfig.isRegOnlyOnce;
		
		AbsFNToolConfig.upRegByLevel= FNToolConfig.upRegByLevel;
		AbsFNToolConfig.upLevelChangeYD = FNToolConfig.upLevelChangeYD;
		AbsFNToolConfig.openPluginRate = FNToolConfig.openPluginRate;
		AbsFNToolConfig.upPayByPrice = FNToolConfig.upPayByPrice;
		AbsFNToolConfig.upPayByHours = FNToolConfig.upPayByHours;
		AbsFNToolConfig.isReOpenActivePlugin = FNToolConfig.isReOpenActivePlugin;
		
		// This event name is fixed here rather than read from FNToolConfig.
		AbsFNToolConfig.YD_VALUE_EVENT_NAME = "tthc";
		// With the FNToolConfig defaults (aid 204311, gameTag "kuangyedalu") this gives
		// "aid:204311|gn:kuangyedalu".
		AbsFNToolConfig.statExtConfig = "aid:" + FNToolConfig.aid + "|gn:" + FNToolConfig.gameTag;
	}
}
