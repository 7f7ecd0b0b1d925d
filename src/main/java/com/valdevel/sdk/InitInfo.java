/*
 * Plain holder that the game fills in and hands to the SDK's init.
 */
package com.valdevel.sdk;

/**
 * 初始化参数: the ids the vendor gave the game, and its channel.
 */
public class InitInfo {
    public String clientId;
    public String clientKey;
    public String channel;
}
