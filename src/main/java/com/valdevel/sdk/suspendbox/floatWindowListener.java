package com.valdevel.sdk.suspendbox;

/**
 * What a game hands to ValdeVelSDK.floatWindow; BoxManager keeps it, nothing calls it yet.
 */
public interface floatWindowListener {
}
