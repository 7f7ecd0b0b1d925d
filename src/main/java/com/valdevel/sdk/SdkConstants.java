/*
 * Holds the SDK's server paths, base hosts, preference file names and keys as public static
 * fields. Several values are built from sdkBrand or the base URLs when the class is initialised.
 * Because the fields are not final, other code can reassign them, but the derived values keep the
 * text they had at initialisation.
 */
package com.valdevel.sdk;

/**
 * SDK常量
 */
public class SdkConstants {

    //红包接口
    public static String activityGetPath = "red/index/get_activity";
    /**
     * The paths have no leading slash, and the base URLs end with one, so they join without a
     * doubled separator.
     */
    public static String activityJoinPath = "red/index/join_activity";
    public static String redIndexPath = "red/index/index";
    public static String upGradePath = "red/index/up_grade";
    //游戏配置接口
    public static String gameConfigPath = "api/game/game_config";

    //公共的url地址
    public static String apiHttpUrl = "http://api.game-vendor.example/";
    /**
     * Reassigning this later does not change apiSecureUrl or kefuUrl, which copied it during class
     * initialisation.
     */
    public static String apiHttpsUrl = "https://api.game-vendor.example/";


    //公共接口
    //角色上报
    public static String statEnterServerPath = "api/statis/enter_server";

    /**
     * This copies apiHttpUrl once. A later change to apiHttpUrl does not reach apiAltUrl or
     * pwdResetUrl.
     */
    public static String apiAltUrl = apiHttpUrl;
    public static String apiSecureUrl = apiHttpsUrl;
    /**
     * Data collection uses its own host, separate from the api base URLs.
     */
    public static String dataCollectUrl = "http://dcs.game-vendor.example/";

    /**
     * 支付中心地址
     */
    public static String mallUrl = "http://mall.game-vendor.example/";

    //支付接口
    public static String payTypePath = "service/pay/type";
    /**
     * Order and result paths share the "service/pay/" prefix with payTypePath.
     */
    public static String payOrderPath = "service/pay/order";
    public static String payResultPath = "service/pay/result";

    /**
     * Static fields initialise in source order, so sdkBrand must stay above every field that uses
     * it. If it moved below them, they would read null and sdkPrefix would become "sdk_null".
     */
    private static String sdkBrand = "valdevel";
    /**
     * This gives "sdk_valdevel", so channelPrefsFile is "sp_file_channel_sdk_valdevel".
     */
    public static String sdkPrefix = "sdk_" + sdkBrand;

    //本地缓存
    public static String channelPrefsFile = "sp_file_channel_" + sdkPrefix;
    /**
     * These four keys are stored inside channelPrefsFile by ChannelPrefs.
     */
    public static String channelIdKey = "sp_key_channelid";//渠道
    public static String channelIdRawKey = "sp_key_channelid_raw";//原始渠道
    public static String appModifyTimeKey = "sp_key_app_modify_time";
    public static String channelInfoKey = "sp_key_channel_inf";
    /**
     * The device file gets the same suffix: "sp_file_device_sdk_valdevel".
     */
    public static String devicePrefsFile = "sp_file_device_" + sdkPrefix;
    public static String registerNumberPath = "api/checkreg/registerNumber";
    public static String addNumberPath = "api/checkreg/addNumber";
    public static String noticePath = "api/game/get_notice";


    /**
     * deviceIdKey pairs with devicePrefsFile, and uidKey pairs with uidPrefsFile.
     */
    public static String deviceIdKey = "sp_key_deviceid";
    public static String uidPrefsFile = "sp_file_uid_" + sdkPrefix;
    public static String uidKey = "sp_key_uid";
    public static String userPrefsFile = "sp_file_user_" + sdkPrefix;
    /**
     * There are two login type values: "normal" and "temp".
     */
    public static String loginTypeNormal = "normal";
    public static String loginTypeTemp = "temp";
    public static String lastPayIconPrefsFile = "sp_file_last_pay_icon_" + sdkPrefix;
    public static String userVerifyPath = "oauth2/userverify";
    public static String isBindIdcardPath = "api/game/is_bind_idcard";
    public static String bindIdcardPath = "api/game/bind_idcard";

    /**
     * This getter is the only outside access to the private brand.
     */
    public static String getSdkBrand() {
        return sdkBrand;
    }

    /**
     * This file name uses the same sdkPrefix suffix, giving "cz_cahce_list_sdk_valdevel".
     */
    public static String useTypeKey = "sp_key_use_type";
    public static String cardCacheListPrefsFile = "cz_cahce_list_" + sdkPrefix;
    public static String autoLoginPath = "service/user/auto_login";
    public static String oauth2LoginPath = "oauth2/login";
    public static String oauth2RegPath = "oauth2/reg";
    public static String randomRegPath = "oauth2/random_reg";
    public static String statRegisterPath = "api/statis/register";
    public static String statLoginPath = "api/statis/login";

    public static String versionInfoPath = "service/version/get_info";

    /**
     * Unlike the paths above, this path has no api, oauth2 or service segment.
     */
    public static String roleInfoPath = "module/roleinfo";
    /**
     * For example, "com.valdevel.channelId".
     */
    public static String channelIdExtra = "com." + sdkBrand + ".channelId";
    /**
     * Follows the same pattern as channelIdExtra, giving "com.valdevel.packageType" and
     * "com.valdevel.packageHd".
     */
    public static String packageTypeExtra = "com." + sdkBrand + ".packageType";
    public static String packageHdExtra = "com." + sdkBrand + ".packageHd";
    /**
     * 手机号相关接口
     */
    //用于发送验证码
    public static String phoneCodePath = "oauth2/phone_code";
    //绑定手机号
    public static String bindPhonePath = "oauth2/bind_phone";
    //是否绑定手机号
    public static String isBindPath = "oauth2/is_bind";
    //解绑手机
    public static String unbindPhonePath = "oauth2/unbind_phone";
    //重置密码
    public static String phoneRecoverPath = "oauth2/phone_recover";
    /**
     * This gives "valdevelchannel_", with no separator after the brand.
     */
    public static String channelPrefix = sdkBrand + "channel_";

    //密码重置
    public static String pwdResetUrl = apiHttpUrl + "pwd/reset/index";

    /**
     * These links are absolute and do not use apiHttpUrl.
     */
    public static String agreementUrl = "http://game-vendor.example/agreement.php";
    public static String agreementPageUrl = "http://partner-portal.example/home/agreement";
    public static String agreementText = "已阅读并同意示例游戏通行证用户服务协议";

    /**
     * 页面接口
     */
    public static String kefuUrl = apiSecureUrl + "page/wap/kefu";   //客服
}
