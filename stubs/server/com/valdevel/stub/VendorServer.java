/*
 * Stand-in for the game vendor's server (which can't be had), for the example game and the tests:
 * a plain HTTP server on 127.0.0.1 answering the SdkConstants paths from its own state. Answers
 * take the shape the SDK parses: {"code":"100","data":{...}}, another code with "msg" on failure.
 * Each job's routes live in their own class beside this one.
 */
package com.valdevel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valdevel.sdk.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VendorServer {
    /** What a route answers: a body and its content type. */
    public static class Reply {
        final String body;
        final String contentType;

        public Reply(String body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    public interface Route {
        Reply answer(Map<String, String> params) throws Exception;
    }

    /** Every request received, oldest first: its path and its query and form parameters. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final HttpServer http;

    public VendorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> handle(exchange));
        http.start();
        InitRoutes.install(this);
        AccountRoutes.install(this);
        PayRoutes.install(this);
        NoticeRoutes.install(this);
        ServiceRoutes.install(this);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points every base URL of the SDK at this server. */
    public VendorServer pointSdkAtMe() {
        String url = url();
        SdkConstants.apiHttpUrl = url;
        SdkConstants.apiHttpsUrl = url;
        SdkConstants.apiAltUrl = url;
        SdkConstants.apiSecureUrl = url;
        SdkConstants.mallUrl = url;
        SdkConstants.dataCollectUrl = url + "dcs/";
        SdkConstants.pwdResetUrl = url + "pwd/reset/index";
        SdkConstants.kefuUrl = url + "page/wap/kefu";
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The requests received at a path, oldest first. */
    public List<Map<String, String>> receivedAt(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (Map<String, String> request : received) {
                if (path.equals(request.get("path"))) found.add(request);
            }
        }
        return found;
    }

    public static Reply ok(JSONObject data) throws JSONException {
        return new Reply(new JSONObject().put("code", "100").put("data", data).toString(), "application/json");
    }

    public static Reply fail(String code, String msg) throws JSONException {
        return new Reply(new JSONObject().put("code", code).put("msg", msg).toString(), "application/json");
    }

    public static Reply html(String page) {
        return new Reply(page, "text/html; charset=utf-8");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        Map<String, String> request = new LinkedHashMap<String, String>(params);
        request.put("path", path);
        received.add(request);
        Route route = routes.get(path);
        int status = 200;
        Reply reply;
        try {
            reply = route == null ? new Reply("no such page: " + path, "text/plain") : route.answer(params);
            if (route == null) status = 404;
        } catch (Exception e) {
            status = 500;
            reply = new Reply(String.valueOf(e), "text/plain");
        }
        byte[] body = reply.body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
