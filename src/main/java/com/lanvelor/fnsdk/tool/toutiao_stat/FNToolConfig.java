package com.lanvelor.fnsdk.tool.toutiao_stat;

/**
 * Static settings read by FNToolAdapter.initConfig and TouTiaoStatImpl; change them before those
 * run.
 */
public class FNToolConfig {

	//1、SDK总配置
	public static String fn_pluginId = "84";		//插件id
	public static String fn_pluginTag = "toutiao_stat";		//插件唯一标识
	
	public static String gameTag = "kuangyedalu";		//接入测试的游戏标识
	/**
	 * Sent to AppLog as a decimal string, e.g. "204311".
	 */
	public static int aid = 204311;						//头条分配给游戏的appId
	
	public static boolean useCreateRoleReplaceRegister = false;			//是否用创建角色代替注册事件
	
	/**
	 * Only switches AppLog logging on or off.
	 */
	public static boolean isTest = false;				//是否使用测试环境
	public static String testHost = "10.1.102.23:10304";
	public static boolean isLogRegAuto = true;			//注册事件是否由SDK自动添加
	public static boolean isLogLoginAuto = false;		//登录事件是否由SDK自动添加
	public static boolean isLogPayAuto = false;			//充值事件是否由SDK自动添加
	public static boolean isRegOnlyOnce = false;			//是否只上报首次注册
	public static boolean isLogPayJustFirstDay = false;	//是否只上报激活第一天内的充值
	public static boolean isLogPayJustOenCount = false;	//是否只上报单笔充值事件
	
	public static String upRegByLevel = "";				//是否根据等级上传注册事件
	public static String upLevelChangeYD = "";			//是否根据等级进行一元二元也决策
	
	public static String openPluginRate = "100";			//激活插件的机率，0-100
	
	public static String upPayByPrice = "0";				//是否将>=price的充值事件上报
	public static int upPayByHours = 0;					//只上传当前时间前N小时内的充值事件
	
	//以下可选配置
	public static int initDomain = 0;		//用来配置上传服务器的地址
	
	public static boolean isReOpenActivePlugin = false;	//是否激活老分包
}
