/*
 * Stand-in routes for the SDK's start: the game config limits (its own settings, which a test or
 * the example sets on InitRoutes.of(server)), the count of usernames registered from each device,
 * and the stat reports (recorded by the server like every request).
 */
package com.valdevel.stub;

import com.valdevel.sdk.SdkConstants;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InitRoutes {
    private static final Map<VendorServer, InitRoutes> OF = new ConcurrentHashMap<VendorServer, InitRoutes>();

    /** Settings answered by api/game/game_config. */
    public volatile int isAccount = 1, deviceNumber = 3, ipNumber = 3, certification = 0;
    private final Map<String, Integer> counts = new ConcurrentHashMap<String, Integer>();

    public static InitRoutes of(VendorServer server) {
        return OF.get(server);
    }

    /** Usernames registered from a device so far. */
    public int countFor(String device) {
        return counts.getOrDefault(device, 0);
    }

    static void install(VendorServer server) {
        InitRoutes r = new InitRoutes();
        OF.put(server, r);
        server.route(SdkConstants.gameConfigPath, p -> VendorServer.ok(new JSONObject().put("is_account", r.isAccount)
                .put("device_number", r.deviceNumber).put("ip_number", r.ipNumber).put("certification", r.certification)));
        server.route(SdkConstants.registerNumberPath,
                p -> VendorServer.ok(new JSONObject().put("count", r.countFor(p.get("device")))));
        server.route(SdkConstants.addNumberPath,
                p -> VendorServer.ok(new JSONObject().put("count", r.counts.merge(p.get("device"), 1, Integer::sum))));
        VendorServer.Route stat = p -> VendorServer.ok(new JSONObject());
        server.route(SdkConstants.statEnterServerPath, stat);
        server.route("dcs/", stat);
    }
}
