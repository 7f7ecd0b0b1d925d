/*
 * Billing stand-in: places orders (a new id per call, the product's price), serves the H5 cashier
 * and its pay page, and answers an order's state. Every order stays unpaid; only a test's own call
 * to markPaid(server, orderId) marks one paid.
 */
package com.valdevel.stub;

import com.valdevel.sdk.SdkConstants;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayRoutes {
    private static final Map<VendorServer, PayRoutes> OF = new ConcurrentHashMap<VendorServer, PayRoutes>();

    /** Order id -> its params as placed. */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
    /** Ids of the orders a test marked paid; only markPaid adds to it. */
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final AtomicInteger seq = new AtomicInteger(1000);

    public static void markPaid(VendorServer server, String orderId) {
        OF.get(server).paid.add(orderId);
    }

    static void install(VendorServer server) {
        PayRoutes r = new PayRoutes();
        OF.put(server, r);
        server.route(SdkConstants.payOrderPath, p -> {
            if (p.getOrDefault("access_token", "").isEmpty()) return VendorServer.fail("101", "请先登录");
            if (!p.getOrDefault("money", "").matches("[1-9][0-9]*")) return VendorServer.fail("102", "金额不对");
            String id = "VD" + System.currentTimeMillis() / 1000 + r.seq.incrementAndGet();
            r.orders.put(id, new ConcurrentHashMap<String, String>(p));
            return VendorServer.ok(new JSONObject().put("order_id", id).put("money", p.get("money"))
                    .put("url", server.url() + "pay/cashier?order_id=" + id));
        });
        server.route("pay/cashier", p -> {
            Map<String, String> o = r.orders.get(p.get("order_id"));
            if (o == null) return VendorServer.html("<p>订单不存在</p>");
            String id = p.get("order_id");
            return VendorServer.html("<h3>" + o.get("product_name") + " " + o.get("money") + "元</h3>"
                    + "<a href=\"/pay/order/pay?order_id=" + id + "&pay_type=h5\">确认支付</a><br>"
                    + "<a href=\"ssjjsy://close_pay\">关闭</a>");
        });
        server.route("pay/order/pay", p -> VendorServer.html("<p>订单 " + p.get("order_id") + " 待支付</p>"
                + "<a href=\"payapp://pay?order_id=" + p.get("order_id") + "\">打开支付应用</a><br>"
                + "<a href=\"ssjjsy://close_pay\">返回游戏</a>"));
        server.route(SdkConstants.payResultPath, p -> {
            Map<String, String> o = r.orders.get(p.getOrDefault("order_id", ""));
            if (o == null) return VendorServer.fail("103", "订单不存在");
            boolean paid = r.paid.contains(p.get("order_id"));
            return VendorServer.ok(new JSONObject().put("order_id", p.get("order_id"))
                    .put("state", paid ? "paid" : "unpaid").put("msg", paid ? "支付成功" : "订单未支付"));
        });
    }
}
