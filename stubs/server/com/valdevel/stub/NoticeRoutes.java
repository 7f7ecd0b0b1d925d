/*
 * The vendor's notice routes (stand-in): api/game/get_notice answers the notices held for the
 * client id asked. A test or example adds notices with add(); each notice's image is served from
 * this server as a small one-colour BMP made here (its bytes are all ASCII, so they pass through
 * the server's text replies unchanged).
 */
package com.valdevel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class NoticeRoutes {
    private static final Map<VendorServer, NoticeRoutes> OF_SERVER = new WeakHashMap<VendorServer, NoticeRoutes>();
    private final Map<String, JSONArray> notices = new ConcurrentHashMap<String, JSONArray>();

    static synchronized void install(VendorServer server) {
        NoticeRoutes routes = new NoticeRoutes();
        OF_SERVER.put(server, routes);
        server.route("api/game/get_notice", params -> {
            JSONArray list = routes.notices.get(params.get("client_id"));
            return VendorServer.ok(new JSONObject().put("list", list == null ? new JSONArray() : list));
        });
    }

    /** Adds a notice for a client, its image a square of the colour (r, g, b, each 0-127); returns the image URL. */
    public static synchronized String add(VendorServer server, String clientId, String title, String content,
                                          String imageName, int r, int g, int b) throws Exception {
        String path = "notice/image/" + imageName;
        String image = bmp(r, g, b);
        server.route(path, params -> new VendorServer.Reply(image, "image/bmp"));
        JSONObject notice = new JSONObject().put("title", title).put("content", content).put("image", server.url() + path);
        OF_SERVER.get(server).notices.computeIfAbsent(clientId, id -> new JSONArray()).put(notice);
        return server.url() + path;
    }

    /** A 2x2 24-bit BMP. */
    private static String bmp(int r, int g, int b) {
        char[] px = {(char) b, (char) g, (char) r};
        StringBuilder s = new StringBuilder("BM");
        int[] header = {70, 0, 54, 40, 2, 2, 1 | 24 << 16, 0, 16, 0, 0, 0, 0};
        for (int v : header) {
            for (int i = 0; i < 4; i++) s.append((char) (v >> 8 * i & 0xFF));
        }
        for (int row = 0; row < 2; row++) {
            s.append(px).append(px).append("\0\0");
        }
        return s.toString();
    }
}
