/*
 * Stand-in routes for the vendor's customer-service page and SDK version service.
 */
package com.valdevel.stub;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ServiceRoutes {
    private static final Map<VendorServer, ServiceRoutes> installed = Collections.synchronizedMap(new WeakHashMap<VendorServer, ServiceRoutes>());

    /** The latest SDK version this server holds; a test or the example may set it. */
    public volatile String version = "1.1.0";

    public static ServiceRoutes of(VendorServer server) {
        return installed.get(server);
    }

    static void install(final VendorServer server) {
        final ServiceRoutes routes = new ServiceRoutes();
        installed.put(server, routes);
        // 客服页: lists the parameters it got
        server.route("page/wap/kefu", params -> {
            StringBuilder page = new StringBuilder("<html><body><h3>客服中心</h3><ul>");
            for (Map.Entry<String, String> p : params.entrySet()) {
                page.append("<li>").append(p.getKey()).append(" = ").append(p.getValue()).append("</li>");
            }
            return VendorServer.html(page.append("</ul></body></html>").toString());
        });
        server.route("service/version/get_info", params -> {
            String version = routes.version;
            return VendorServer.ok(new JSONObject().put("version", version)
                    .put("url", server.url() + "download/sdk-" + version + ".apk"));
        });
    }
}
