/*
 * Forwards game account, payment, level and role events to the ByteDance AppLog SDK, mostly
 * through GameReportHelper's static methods. initInAdapter switches logging by
 * FNToolConfig.isTest, chooses a channel from up to three sources, and initialises AppLog with the
 * plugin's aid. It then records "init" and "open" events through EventLogCenter using the
 * inherited mContext. Every lifecycle hook, logout and exit is empty, so this class reacts only to
 * explicit event calls.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.EventLogCenter;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

public class TouTiaoStatImpl extends AbsStat {

	
	public TouTiaoStatImpl(String tag) {
		super(tag);
		
	}

	@Override
	protected void initInAdapter() {

		if (FNToolConfig.isTest) {
			AppLog.setEnableLog(true); // 开启日志
		} else {
			AppLog.setEnableLog(false); // 关闭日志
		}
		
		// The channel is chosen by fallback: the SY channel, then FNInfo "cid", then
		// FNConfig.fn_platformId. TextUtils.isEmpty treats null and "" alike at each step.
		String channel = SsjjFNLogManager.getInstance().getSyChannel();
		
		if(TextUtils.isEmpty(channel)){
			channel = FNInfo.getValue("cid");
		}
		
		if(TextUtils.isEmpty(channel)){
			channel = FNConfig.fn_platformId;
		}
		
		// Appending the int aid to "" turns it into text, so 204311 becomes "204311".
		InitConfig initConfig = new InitConfig( FNToolConfig.aid + "", channel);
		initConfig.setUriConfig(FNToolConfig.initDomain);
		
		LogUtil.i("toutiao cannel=" + channel + "  appid:" + FNToolConfig.aid + " appName:" + FNToolConfig.gameTag);
		initConfig.setEnablePlay(true);
		AppLog.init(mContext, initConfig);
		
		
		// Only the "init" event carries the build time. The "open" event below sends the same
		// success text and extra data without it.
		String logStr = EventLogCenter.getEnentValue("ret:succ", StatMgr.getInstance().getExtData(),EventLogCenter.getBuildTime(mContext));
		EventLogCenter.logYdEvent(mContext, "init", logStr);
		
		logStr = EventLogCenter.getEnentValue("ret:succ", StatMgr.getInstance().getExtData());
		EventLogCenter.logYdEvent(mContext, "open", logStr);
	}
	/**
	 * The uid argument is not used. Registration is always reported with method "account" and
	 * success true.
	 */
	@Override
	public void postRegEvent(String uid) {
		//注册
		GameReportHelper.onEventRegister("account", true);
		
	}
	
	@Override
	public void postPayEvent(String uid, String key, String price,
			String ext) {
		
		// price and ext are parsed with Integer.valueOf, so both must be decimal integer strings
		// or a NumberFormatException reaches the caller. key fills two arguments, and the currency
		// is fixed to "CNY".
		GameReportHelper.onEventPurchase(key, key, uid, Integer.valueOf(price), "", "CNY", true, Integer.valueOf(ext));
	}
	
	@Override
	public void postRoleLevelUpEvent(int level) {
		GameReportHelper.onEventUpdateLevel(level);
	}

	@Override
	public void postLoginEvent(Activity activity, String cid) {
		
		// The cid is set as the AppLog user unique ID before the login event is sent.
		AppLog.setUserUniqueID(cid);
		LogUtil.i("post login event");
		GameReportHelper.onEventLogin("", true);
	}


	@Override
	public void initInApplication(Application application) {
		
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onResume() {
		
		
	}

	@Override
	public void onPause() {
		
		
	}

	@Override
	public void onStop() {
		
		
	}

	@Override
	public void onDestroy() {
		
		
	}

	@Override
	public void onRestart() {
		
		
	}

	@Override
	public void logout(Activity activity) {
		
		
	}

	@Override
	public void exit() {
		
		
	}

	/**
	 * Only roleid is passed on. The name, level and server id are ignored.
	 */
	@Override
	public void postCreatRole(String roleid, String roleName, String roleLevel,
			String serverId) {
		
		//创建角色
		GameReportHelper.onEventCreateGameRole(roleid);
		
	}


}
