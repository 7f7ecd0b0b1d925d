/*
 * Stand-in routes for the vendor's account service: accounts live in this server's memory;
 * registration (by name, one-tap, or phone with the SMS code it made), password and token
 * sign-in, phone binding and the password-reset page. An account answers as
 * {"suid","username","accessToken","autoStr","isTempAccount"}.
 */
package com.valdevel.stub;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.utils.EncryptUtils;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountRoutes {
    private static final Map<VendorServer, AccountRoutes> OF = new ConcurrentHashMap<VendorServer, AccountRoutes>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private int next = 1000;

    /** The SMS code the server made for a phone (the stand-in sends no SMS). */
    public static String codeFor(VendorServer server, String phone) {
        return OF.get(server).codes.get(phone);
    }

    static void install(VendorServer server) {
        AccountRoutes r = new AccountRoutes();
        OF.put(server, r);
        server.route(SdkConstants.oauth2RegPath, p -> {
            String phone = p.get("phone");
            if (phone != null && !String.valueOf(r.codes.get(phone)).equals(p.get("code"))) {
                return VendorServer.fail("104", "验证码错误");
            }
            String name = phone != null ? phone : p.get("user");
            if (r.accounts.containsKey(name)) return VendorServer.fail("102", "该用户名已被注册");
            return VendorServer.ok(r.create(name, password(p), "0"));
        });
        server.route(SdkConstants.oauth2LoginPath, p -> {
            JSONObject account = r.accounts.get(String.valueOf(p.get("user")));
            if (account == null || !password(p).equals(r.passwords.get(account.getString("username")))) {
                return VendorServer.fail("103", "用户名或密码错误");
            }
            return VendorServer.ok(account.put("accessToken", UUID.randomUUID().toString()));
        });
        server.route(SdkConstants.randomRegPath, p -> {
            boolean temp = SdkConstants.loginTypeTemp.equals(p.get("type"));
            String pwd = String.format("%08d", r.random.nextInt(100000000));
            JSONObject account = r.create((temp ? "temp" : "vd") + r.next, pwd, temp ? "1" : "0");
            return VendorServer.ok(new JSONObject(account.toString()).put("password", pwd));
        });
        server.route(SdkConstants.phoneCodePath, p -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) return VendorServer.fail("101", "请输入手机号");
            r.codes.put(phone, String.format("%06d", r.random.nextInt(1000000)));
            return VendorServer.ok(new JSONObject());
        });
        server.route(SdkConstants.autoLoginPath, p -> {
            JSONObject account = r.find("autoStr", p.get("autoStr"));
            if (account == null) return VendorServer.fail("105", "登录已失效，请重新登录");
            return VendorServer.ok(account.put("accessToken", UUID.randomUUID().toString()));
        });
        server.route(SdkConstants.bindPhonePath, p -> {
            JSONObject account = r.find("accessToken", p.get("access_token"));
            if (account == null) return VendorServer.fail("105", "登录已失效，请重新登录");
            String phone = p.get("phone");
            if (phone == null || !String.valueOf(r.codes.get(phone)).equals(p.get("code"))) {
                return VendorServer.fail("104", "验证码错误");
            }
            return VendorServer.ok(account.put("phone", phone));
        });
        server.route("pwd/reset/index", p -> VendorServer.html("<html><body><h3>找回密码</h3><form method=\"post\">"
                + "手机号 <input name=\"phone\"> <input type=\"submit\" value=\"下一步\"></form></body></html>"));
    }

    private synchronized JSONObject create(String name, String pwd, String temp) throws Exception {
        JSONObject account = new JSONObject().put("suid", String.valueOf(next++)).put("username", name)
                .put("accessToken", UUID.randomUUID().toString()).put("autoStr", UUID.randomUUID().toString())
                .put("isTempAccount", temp);
        accounts.put(name, account);
        passwords.put(name, pwd);
        return account;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject account : accounts.values()) {
            if (account.optString(key).equals(value)) return account;
        }
        return null;
    }

    /** The plain password: pwd is Base64 of the password, or of its AES text when encrypted is "1". */
    private static String password(Map<String, String> p) throws Exception {
        byte[] sent = Base64.getDecoder().decode(String.valueOf(p.get("pwd")));
        if ("1".equals(p.get("encrypted"))) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncryptUtils.DEFAULT_KEY.getBytes("UTF-8"), "AES"));
            sent = cipher.doFinal(Base64.getDecoder().decode(new String(sent, "UTF-8")));
        }
        return new String(sent, "UTF-8");
    }
}
