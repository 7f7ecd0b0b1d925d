/*
 * Process-wide mutable SDK state kept in public static fields, with no synchronisation. Any class
 * can read or overwrite them. In the code shown, only clientId and clientKey are set, by
 * ValdeVelSDK.init.
 */
package com.valdevel.sdk;

/**
 * SDK状态信息
 */
public class SdkState {

    /**
     * 是否正在支付
     */
    public static boolean isPaying = false;
    /**
     * Starts false. No shown code sets it.
     */
    public static boolean isLoggedOut = false;
    /**
     * 是否已初始化
     */
    public static boolean isInitialized = false;
    /**
     * debug模式
     */
    public static boolean isDebugMode = false;
    /**
     * 是否支持自动更新，默认true
     */
    public static boolean isAutoUpdateEnabled = true;
    /**
     * 客户端id
     */
    public static String clientId = "";
    /**
     * clientId and clientKey stay "" until ValdeVelSDK.init copies them from InitInfo.
     */
    public static String clientKey = "";

    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/cgVNSGO5o0eK6B3yyUQqpK9BMVB+qjgYbzktlJ8WCh+meWHnK2wWsABmecJHp43TtwAazDGLwfAcYE5Nl24ZX/Cibxk6hp052wAVNd/D6QZ8HfdEUl3oWKh6jfGIuquLQrIKFTUYQ3EELpoBHUSYeJrAZm/2+qBfjgyBNxFbBwIDAQAB";
    public static String brandTag = "VALDEVEL";

    /**
     * Both register limits default to 10, and the count starts at 0. All three are plain static
     * fields that other code may overwrite.
     */
    public static int ipRegisterLimit = 10;
    public static int deviceRegisterLimit = 10;
    public static int registeredCount = 0;
    public static String pendingToken = "";
}
