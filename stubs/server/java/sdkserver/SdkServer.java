/*
 * Stand-in for the SDK's backend (the paths of RetrofitApi under ossdk/) and the any-SDK login server
 * (POST anysdk/login/), in memory, on the JDK's com.sun.net.httpserver bound to 127.0.0.1.
 * Replies are {"code":..,"msg":..,"data":..} with HTTP 200; codes are those of ResponseCodeEnum / BaseContent.
 */
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class SdkServer {
    public static final int PORT = 18080;
    private static final String[] BIND_TYPES = {"1", "2", "3"}; // 1 facebook, 2 apple, 3 google

    private final int port;
    private final String signKey;
    private HttpServer server;

    private final Map<String, String> tokens = new LinkedHashMap<String, String>();      // aid -> current token
    private final Map<String, String> sdkTokens = new HashMap<String, String>();         // aid -> last any-SDK token
    private final Map<String, List<String>> deviceAids = new HashMap<String, List<String>>();
    private final Map<String, String> deviceGuest = new HashMap<String, String>();       // devId -> guest aid
    private final Map<String, String> binds = new HashMap<String, String>();             // bindType|thirdUid -> aid
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    private final Set<String> verified = new HashSet<String>();
    private final List<Map<String, String>> analytics = new ArrayList<Map<String, String>>();
    private int nextAid = 100001;
    private int nextOrder = 1;

    public SdkServer(int port, String signKey) {
        this.port = port;
        this.signKey = signKey;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    /** Not synchronized: stopping waits for the request in progress, which needs this lock. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    // ---- read-only views for tests ----

    public synchronized List<String> accountsOf(String devId) {
        List<String> l = deviceAids.get(devId);
        return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
    }

    public synchronized String guestOf(String devId) {
        return deviceGuest.get(devId);
    }

    public synchronized String tokenOf(String aid) {
        return tokens.get(aid);
    }

    public synchronized String sdkTokenOf(String aid) {
        return sdkTokens.get(aid);
    }

    /** The account bound to this third id, or null. */
    public synchronized String boundAid(String bindType, String thirdUid) {
        return binds.get(bindType + "|" + thirdUid);
    }

    /** The params orders/create received for this order, or null. */
    public synchronized Map<String, String> order(String dpsTradeNo) {
        Map<String, String> o = orders.get(dpsTradeNo);
        return o == null ? null : new HashMap<String, String>(o);
    }

    public synchronized boolean orderVerified(String dpsTradeNo) {
        return verified.contains(dpsTradeNo);
    }

    public synchronized List<Map<String, String>> analytics() {
        return new ArrayList<Map<String, String>>(analytics);
    }

    /** Removes the account and its binds, so a later login with its aid gets -9. */
    public synchronized void deleteAccount(String aid) {
        tokens.remove(aid);
        sdkTokens.remove(aid);
        for (List<String> l : deviceAids.values()) l.remove(aid);
        deviceGuest.values().removeAll(Collections.singleton(aid));
        binds.values().removeAll(Collections.singleton(aid));
    }

    /** The sign as DpsSignUtil makes it: sorted non-empty params except sign, "&key=" + key, MD5 lowercase hex. */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(key);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                if (body.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new Gson().fromJson(body, JsonObject.class).entrySet()) {
                        JsonElement v = e.getValue();
                        p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } else {
                    parseForm(body, p);
                }
            }
            if (path.equals("terms") || path.equals("privacy")) {
                String title = path.equals("terms") ? "Terms of Service" : "Privacy Policy";
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><head><title>" + title + "</title></head><body><h1>" + title
                                + "</h1><p>Local test page.</p></body></html>");
                return;
            }
            if (path.equals("anysdk/login")) {
                anySdkLogin(ex, p);
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(path, p);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", result(-50, "unknown path " + path, null).toString());
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", result(500, "系统错误，请联系技术人员", null).toString());
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        if (path.equals("ossdk/account/availableAids")) {
            if (empty(p.get("devId"))) return result(-50, "参数错误", null);
            return ok(wrap(new Gson().toJsonTree(accountsOf(p.get("devId")))));
        } else if (path.equals("ossdk/account/regist")) {
            String dev = p.get("devId");
            if (empty(dev)) return result(-50, "参数错误", null);
            if (deviceGuest.get(dev) != null && !"1".equals(p.get("isConfirm"))) {
                return result(-53, "该设备已存在游客账号", null);
            }
            String aid = newAccount(dev);
            deviceGuest.put(dev, aid);
            return ok(user(aid, dev));
        } else if (path.equals("ossdk/account/guess/account")) {
            if (empty(p.get("devId"))) return result(-50, "参数错误", null);
            String guest = deviceGuest.get(p.get("devId"));
            // No guest on this device: code 1 with an empty aid, which makes the client register one.
            return ok(wrap(new JsonPrimitive(guest == null ? "" : guest)));
        } else if (path.equals("ossdk/account/login")) {
            String aid = p.get("aid");
            if (empty(aid) || !tokens.containsKey(aid)) return result(-9, "用户不存在！", null);
            return ok(login(aid, p.get("devId")));
        } else if (path.equals("ossdk/account/third/login")) {
            String type = p.get("bindType");
            String third = p.get("thirdUid");
            if (empty(third)) return result(-50, "参数错误", null);
            if (!validType(type)) return result(-106, "绑定类型无效", null);
            String aid = binds.get(type + "|" + third);
            if (aid == null) {
                aid = newAccount(p.get("devId"));
                binds.put(type + "|" + third, aid);
            }
            return ok(login(aid, p.get("devId")));
        } else if (path.equals("ossdk/account/bind")) {
            String aid = p.get("aid");
            String type = p.get("bindType");
            String third = p.get("thirdUid");
            if (empty(aid) || !tokens.containsKey(aid)) return result(-9, "用户不存在！", null);
            if (empty(third)) return result(-50, "参数错误", null);
            if (!validType(type)) return result(-106, "绑定类型无效", null);
            String owner = binds.get(type + "|" + third);
            if (owner != null && !owner.equals(aid)) return result(-104, "三方账号已绑定", null);
            if (owner == null) {
                if (thirdOf(aid, type) != null) return result(-103, "重复绑定", null);
                binds.put(type + "|" + third, aid);
            }
            return ok(wrap(bindList(aid)));
        } else if (path.equals("ossdk/account/getBindInfo")) {
            String aid = p.get("aid");
            if (empty(aid) || !tokens.containsKey(aid)) return result(-9, "用户不存在！", null);
            return ok(wrap(bindList(aid)));
        } else if (path.equals("ossdk/account/exchangeUid")) {
            String aid = binds.get(p.get("bindType") + "|" + p.get("thirdUid"));
            if (aid == null) return result(-105, "三方账号无效", null);
            return ok(wrap(new JsonPrimitive(aid)));
        } else if (path.equals("ossdk/orders/create")) {
            if (!signOk(p)) return result(-1, "签名校验失败！", null);
            if (empty(p.get("aid"))) return result(-50, "参数错误", null);
            String no = "DPS" + (10000000 + nextOrder++);
            orders.put(no, new HashMap<String, String>(p));
            JsonObject d = new JsonObject();
            d.addProperty("dpsTradeNo", no);
            return ok(wrap(d));
        } else if (path.equals("ossdk/orders/new/verify")) {
            if (!signOk(p)) return result(-1, "签名校验失败！", null);
            String no = p.get("dpsTradeNo");
            if (no == null || !orders.containsKey(no)) return result(-10, "订单不存在！", null);
            if (verified.contains(no)) return result(503, "非法重复验证！", null);
            verified.add(no);
            return ok(wrap(new JsonPrimitive(no)));
        } else if (path.equals("ossdk/common/detectTranslate")) {
            // No served package translates: a plain stand-in that marks the text with the target language.
            String text = p.get("text") == null ? "" : p.get("text");
            return ok(wrap(new JsonPrimitive("[" + p.get("tarLanguage") + "] " + text)));
        } else if (path.equals("ossdk/analytics/append")) {
            analytics.add(new HashMap<String, String>(p));
            return ok(JsonNull.INSTANCE);
        }
        return null;
    }

    private void anySdkLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject r = new JsonObject();
        int status;
        synchronized (this) {
            String aid = p.get("uid");
            String token = p.get("token");
            if (aid != null && token != null && !token.isEmpty() && token.equals(tokens.get(aid))) {
                String sdkToken = UUID.randomUUID().toString().replace("-", "");
                sdkTokens.put(aid, sdkToken);
                r.addProperty("code", 1);
                r.addProperty("msg", "ok");
                r.addProperty("uid", aid);
                r.addProperty("sdkToken", sdkToken);
                status = 200;
            } else {
                r.addProperty("code", -1);
                r.addProperty("msg", "token refused");
                status = 403;
            }
        }
        send(ex, status, "application/json; charset=utf-8", r.toString());
    }

    // ---- accounts ----

    private String newAccount(String devId) {
        String aid = String.valueOf(nextAid++);
        tokens.put(aid, "");
        addToDevice(aid, devId);
        return aid;
    }

    private void addToDevice(String aid, String devId) {
        if (empty(devId)) return;
        List<String> l = deviceAids.get(devId);
        if (l == null) {
            l = new ArrayList<String>();
            deviceAids.put(devId, l);
        }
        if (!l.contains(aid)) l.add(aid);
    }

    /** Issues a new token and answers the UserModel fields. */
    private JsonObject login(String aid, String devId) {
        addToDevice(aid, devId);
        return user(aid, devId);
    }

    private JsonObject user(String aid, String devId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(aid, token);
        JsonObject u = new JsonObject();
        u.addProperty("aid", aid);
        u.addProperty("token", token);
        u.addProperty("loginTime", System.currentTimeMillis());
        u.addProperty("devId", devId == null ? "" : devId);
        return u;
    }

    private String thirdOf(String aid, String type) {
        for (Map.Entry<String, String> e : binds.entrySet()) {
            if (e.getValue().equals(aid) && e.getKey().startsWith(type + "|")) {
                return e.getKey().substring(type.length() + 1);
            }
        }
        return null;
    }

    private JsonArray bindList(String aid) {
        JsonArray a = new JsonArray();
        for (String t : BIND_TYPES) {
            JsonObject o = new JsonObject();
            o.addProperty("bindType", t);
            o.addProperty("status", thirdOf(aid, t) != null ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    // ---- helpers ----

    private boolean signOk(Map<String, String> p) {
        return p.get("sign") != null && p.get("sign").equals(sign(p, signKey));
    }

    private static boolean validType(String t) {
        return "1".equals(t) || "2".equals(t) || "3".equals(t);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject wrap(JsonElement inner) {
        JsonObject o = new JsonObject();
        o.add("data", inner);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return result(1, "请求成功！", data);
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }
}
