// SKELETON: compile placeholder, to be replaced
package com.valdevel.sdk.suspendbox;


public interface floatWindowListener {
}
