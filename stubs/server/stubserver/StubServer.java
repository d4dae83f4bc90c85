// Stands in for the app's backend (Content.TEST_URL: /login, /scenicSpot, /text) and the way.jd.com weather API.
// Works from stubs/server/data (data.json, <map>.osm); all state (users, codes, heat, messages, feedback) in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    static final File DATA_DIR = new File(System.getProperty("stubserver.data", "stubs/server/data"));
    private static final Random RND = new SecureRandom();
    private static HttpServer server;
    private static int port = 8081;
    private static JsonObject data;
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, User> tokens = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> heat = new ConcurrentHashMap<>();
    private static final Set<String> pics = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10001);

    static class User {
        String userId, phone, clientId = "";
        List<JsonObject> msgs = Collections.synchronizedList(new ArrayList<>());
        List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
    }

    public static synchronized void start(int p) {
        port = p;
        if (server != null) {
            return;
        }
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_DIR, "data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement c : data.getAsJsonArray("cities")) {
                pics.add(c.getAsJsonObject().get("pic").getAsString());
            }
            for (JsonElement e : data.getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                heat.put(a.get("scenicSpotId").getAsLong(), a.get("heat").getAsInt());
                pics.add(a.get("pic").getAsString());
                if (a.has("spots")) {
                    a.getAsJsonArray("spots").forEach(spot -> pics.add(spot.getAsJsonObject().get("pic").getAsString()));
                }
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::serve);
            s.start();
            server = s;
            port = s.getAddress().getPort();
            System.out.println("[stub server] listening on " + baseUrl());
        } catch (BindException e) {
            System.out.println("[stub server] port " + p + " in use, assuming a stub server runs there");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // Test lookups: asked over HTTP, so they reach the running server from any class loader or process.
    public static String lastCode(String phone) {
        return ask("lastCode", phone);
    }

    public static String clientIdOf(String tokenId) {
        return ask("clientId", tokenId);
    }

    public static String feedbackOf(String tokenId) {
        return ask("feedback", tokenId);
    }

    public static String heatOf(long scenicSpotId) {
        return ask("heat", "" + scenicSpotId);
    }

    private static String ask(String what, String arg) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "stub/" + what + "?v="
                    + URLEncoder.encode(arg, "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String lookup(String what, String v) {
        User u = tokens.get(v);
        switch (what) {
            case "lastCode":
                return codes.containsKey(v) ? codes.get(v)[0] : null;
            case "clientId":
                return u == null ? null : u.clientId;
            case "feedback":
                return u == null || u.feedback.isEmpty() ? null : u.feedback.get(u.feedback.size() - 1);
            case "heat":
                Integer h = heat.get(Long.parseLong(v));
                return h == null ? null : "" + h;
        }
        return null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            System.out.println("[stub server] " + ex.getRequestMethod() + " " + path + " " + q);
            if (path.startsWith("/stub/")) {
                String v = lookup(path.substring(6), q.getOrDefault("v", ""));
                send(ex, v == null ? 404 : 200, "text/plain; charset=utf-8", v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png") && pics.contains(path.substring(5, path.length() - 4))) {
                send(ex, 200, "image/png", MapFiles.png(path.substring(5)));
            } else if (path.startsWith("/files/") && path.endsWith(".zip") && new File(DATA_DIR, path.substring(7, path.length() - 4) + ".osm").exists()) {
                send(ex, 200, "application/zip", MapFiles.zip(path.substring(7, path.length() - 4)));
            } else {
                JsonObject answer = answer(path, q);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject answer(String path, Map<String, String> q) {
        if (path.equals("/jisuapi/weather")) {
            return weather(q.getOrDefault("city", ""));
        }
        if (path.startsWith("/login/")) {
            return login(path.substring(7), q);
        }
        if (!path.startsWith("/scenicSpot/") && !path.startsWith("/text/")) {
            return null;
        }
        User u = tokens.get(q.getOrDefault("longinTokenId", ""));
        if (u == null) {
            return reply("401", "请先登录");
        }
        JsonObject area = area(q.getOrDefault("scenicSpotId", ""));
        switch (path) {
            case "/scenicSpot/queryCityAndScenicSpotLists":
                return ok("成功", obj("list", cities(q.getOrDefault("scenicSpotName", ""), q.getOrDefault("city", ""), "1".equals(q.get("type")))));
            case "/scenicSpot/addScenicSpotHeat":
                if (area == null) {
                    return reply("500", "景区不存在");
                }
                return ok("成功", new JsonPrimitive(heat.merge(area.get("scenicSpotId").getAsLong(), 1, Integer::sum)));
            case "/scenicSpot/queryMapRes":
                if (area == null || !area.has("map")) {
                    return reply("500", "该景区暂无离线地图");
                }
                JsonArray res = new JsonArray();
                res.add(obj("resUrl", new JsonPrimitive(baseUrl() + "files/" + area.get("map").getAsString() + ".zip")));
                return ok("成功", res);
            case "/scenicSpot/queryScenicResourcesLists":
                if (area == null) {
                    return reply("500", "景区不存在");
                }
                JsonArray list = resources(area, q.getOrDefault("type", ""));
                return list == null ? reply("500", "类型错误") : ok("成功", obj("list", list));
            case "/scenicSpot/queryScenicSpotElectronicFence":
                if (area == null || !area.has("fence")) {
                    return reply("500", "该景区暂无电子围栏");
                }
                return ok("成功", obj("coordinateOuterring", area.get("fence")));
            case "/text/queryGuideAppNewsLists":
                JsonArray msgs = new JsonArray();
                synchronized (u.msgs) {
                    for (JsonObject m : u.msgs) {
                        if (m.get("guideTitle").getAsString().contains(q.getOrDefault("guideTitle", ""))) {
                            msgs.add(m.deepCopy());
                        }
                    }
                }
                return ok("成功", obj("list", msgs));
            case "/text/deleteGuideAppNews":
                if ("0".equals(q.get("type"))) {
                    u.msgs.clear();
                    return ok("清除成功", null);
                }
                if (!"1".equals(q.get("type"))) {
                    return reply("500", "类型错误");
                }
                synchronized (u.msgs) {
                    for (JsonObject m : u.msgs) {
                        if (m.get("guideId").getAsString().equals(q.get("guideId"))) {
                            m.addProperty("guideState", "1");
                            return ok("成功", null);
                        }
                    }
                }
                return reply("500", "消息不存在");
            case "/text/queryUserHelpList":
                return ok("成功", data.get("help"));
            case "/text/insetUsersFeedback":
                String text = q.getOrDefault("feedbackContent", "").trim();
                if (text.isEmpty()) {
                    return reply("500", "反馈内容不能为空");
                }
                u.feedback.add(text);
                return ok("提交成功", null);
        }
        return null;
    }

    private static JsonObject login(String what, Map<String, String> q) {
        String phone;
        String key;
        switch (what) {
            case "sendPhoneCode":
                phone = q.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    return reply("500", "手机号格式不正确");
                }
                // No SMS is sent here: the six-digit code is only printed and kept per phone for
                // lastCode, and the returned key must come back with it at userRegister.
                String[] c = {String.format("%06d", RND.nextInt(1000000)), UUID.randomUUID().toString().replace("-", "")};
                codes.put(phone, c);
                System.out.println("[stub sms] phone=" + phone + " code=" + c[0]);
                return ok("发送成功", new JsonPrimitive(c[1]));
            case "userRegister":
                phone = q.getOrDefault("userPhone", "");
                String[] issued = codes.get(phone);
                if (issued == null || !issued[0].equals(q.get("code")) || !issued[1].equals(q.get("key"))) {
                    return reply("500", "验证码错误");
                }
                key = phone;
                break;
            case "loginOrVisitor":
                phone = "";
                key = "guest:" + q.getOrDefault("phoneSign", "");
                break;
            case "oneClickLogin":
                String token = q.getOrDefault("token", "");
                if (token.isEmpty()) {
                    return reply("500", "一键登录失败");
                }
                // The stub never asks an operator service for the number behind the one-tap token;
                // it builds a 13-prefixed number from the token's hash, so the same token always
                // maps to the same user.
                phone = String.format("13%09d", Math.floorMod(token.hashCode(), 1000000000));
                key = phone;
                break;
            default:
                return null;
        }
        String userPhone = phone;
        User u = users.computeIfAbsent(key, k -> {
            User n = new User();
            n.userId = "" + NEXT_ID.getAndIncrement();
            n.phone = userPhone;
            for (JsonElement m : data.getAsJsonArray("messages")) {
                n.msgs.add(m.getAsJsonObject().deepCopy());
            }
            return n;
        });
        u.clientId = q.getOrDefault("userClientGtId", "");
        String tokenId = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tokenId, u);
        JsonObject d = new JsonObject();
        d.addProperty("longinTokenId", tokenId);
        d.addProperty("userId", u.userId);
        d.addProperty("userPhone", u.phone);
        return ok("登录成功", d);
    }

    private static JsonArray cities(String name, String city, boolean byHeat) {
        JsonArray list = new JsonArray();
        for (JsonElement ce : data.getAsJsonArray("cities")) {
            JsonObject c = ce.getAsJsonObject();
            String cityName = c.get("cityName").getAsString();
            if (!city.isEmpty() && !city.equals(cityName)) {
                continue;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement ae : data.getAsJsonArray("areas")) {
                JsonObject a = ae.getAsJsonObject();
                if (cityName.equals(a.get("city").getAsString()) && a.get("scenicSpotName").getAsString().contains(name)) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"scenicSpotId", "scenicSpotName", "scenicSpotAddres", "broadcastGps"}) {
                        row.add(k, a.get(k));
                    }
                    row.addProperty("scenicSpotImgUtl", img(a));
                    row.addProperty("total", a.has("spots") ? a.getAsJsonArray("spots").size() : 0);
                    row.addProperty("heat", heat.get(a.get("scenicSpotId").getAsLong()));
                    found.add(row);
                }
            }
            if (found.isEmpty()) {
                continue;
            }
            if (byHeat) {
                found.sort((x, y) -> y.get("heat").getAsInt() - x.get("heat").getAsInt());
            }
            JsonArray areas = new JsonArray();
            found.forEach(areas::add);
            JsonObject row = new JsonObject();
            row.addProperty("cityName", cityName);
            row.addProperty("cityPic", img(c));
            row.add("cityLabel", c.get("cityLabel"));
            row.add("sysScenicSpotList", areas);
            list.add(row);
        }
        return list;
    }

    private static JsonArray resources(JsonObject area, String type) {
        String[] keys = {"spots", "spots", "parking", "toilets", "routes"};
        int t = type.matches("[0-4]") ? Integer.parseInt(type) : -1;
        if (t < 0) {
            return null;
        }
        JsonArray list = new JsonArray();
        if (!area.has(keys[t])) {
            return list;
        }
        for (JsonElement e : area.getAsJsonArray(keys[t])) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (t <= 1) {
                JsonObject extend = new JsonObject();
                extend.add("broadcastContent", item.remove("broadcastContent"));
                extend.addProperty("pictureUrl", img(e.getAsJsonObject()));
                item.remove("pic");
                JsonArray extendList = new JsonArray();
                extendList.add(extend);
                item.add("sysScenicSpotBroadcastExtend", extendList);
            }
            list.add(item);
        }
        return list;
    }

    private static JsonObject weather(String city) {
        JsonObject a = new JsonObject();
        for (JsonElement ce : data.getAsJsonArray("cities")) {
            JsonObject c = ce.getAsJsonObject();
            if (c.get("cityName").getAsString().equals(city)) {
                // The weather here is the fixed block stored for the city in data.json, not live
                // data; a city that is not listed answers code 10001 with no result.
                JsonObject w = c.getAsJsonObject("weather").deepCopy();
                w.addProperty("city", city);
                JsonObject r = new JsonObject();
                r.addProperty("status", 0);
                r.addProperty("msg", "ok");
                r.add("result", w);
                a.addProperty("code", "10000");
                a.addProperty("msg", "查询成功");
                a.add("result", r);
                return a;
            }
        }
        a.addProperty("code", "10001");
        a.addProperty("msg", "城市不存在");
        return a;
    }

    private static JsonObject area(String id) {
        for (JsonElement a : data.getAsJsonArray("areas")) {
            if (a.getAsJsonObject().get("scenicSpotId").getAsString().equals(id)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static String img(JsonObject o) {
        return baseUrl() + "img/" + o.get("pic").getAsString() + ".png";
    }

    private static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    private static JsonObject ok(String msg, JsonElement d) {
        JsonObject o = reply("200", msg);
        if (d != null) {
            o.add("data", d);
        }
        return o;
    }

    private static JsonObject reply(String state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
