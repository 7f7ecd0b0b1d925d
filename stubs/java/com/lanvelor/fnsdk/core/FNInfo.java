/* Stand-in for the host SDK's FNInfo (outside code that can't be had): the named values the host was given. */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

public class FNInfo {
    private static final Map<String, String> values = new HashMap<>();

    public static void setValue(String key, String value) {
        values.put(key, value);
    }

    public static String getValue(String key) {
        return values.get(key);
    }
}
