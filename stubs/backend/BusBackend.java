// Stands in for the app's own backend (which cannot be had): a small loopback HTTP server answering every
// ApiService call in the {code, msg, data} wrapper, the district search and the web pages, computed from the
// request, per-user state and the data set beside this file (data.json, subway/<cityId>.png).
// Run: java -cp <gson jar> stubs/backend/BusBackend.java [port]. System properties: backend.dir (data folder,
// default stubs/backend), backend.clock (fixed time of day HH:mm for the bus timetable and weather).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

public final class BusBackend {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One direction of a bus line; route is shared by both directions (popularity counts per route). */
    record Line(String id, String cityId, String route, JsonObject src, List<JsonArray> stops, String otherId) {
        String s(String k) { return src.get(k).getAsString(); }
    }

    static final class User {
        String uid, token, wxName = "", deleteTime = "", pushRegId = "", lastSign = "";
        long created;
        boolean wx, pendingDelete;
        int coin, signDays, riskAction, nextLogId = 1;
        Map<String, Object> initStatus;
        final Set<String> cities = new LinkedHashSet<>(), transIds = new HashSet<>();
        final List<Map<String, Object>> coinLog = new ArrayList<>(), rewardLog = new ArrayList<>();
    }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    record Req(Map<String, String> p, Headers h, String host) {
        String get(String k) { return p.getOrDefault(k, "").trim(); }
    }

    private final HttpServer server;
    private final Path dir;
    private final JsonObject data;
    private final Map<String, JsonObject> cities = new LinkedHashMap<>();
    private final Map<String, Line> lines = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final List<Map<String, String>> adLog = new ArrayList<>();
    private final Map<String, Function<Req, Object>> api = new HashMap<>();
    private int nextUid = 10001;

    private BusBackend(int port) throws IOException {
        dir = Path.of(System.getProperty("backend.dir", "stubs/backend"));
        data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
        data.getAsJsonArray("cities").forEach(c -> cities.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject()));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("lines").entrySet()) {
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject l = el.getAsJsonObject();
                String route = e.getKey() + "_" + l.get("num").getAsString();
                List<JsonArray> stops = new ArrayList<>();
                l.getAsJsonArray("stops").forEach(s -> stops.add(s.getAsJsonArray()));
                List<JsonArray> back = new ArrayList<>(stops);
                Collections.reverse(back);
                lines.put(route + "_0", new Line(route + "_0", e.getKey(), route, l, stops, route + "_1"));
                lines.put(route + "_1", new Line(route + "_1", e.getKey(), route, l, back, route + "_0"));
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static BusBackend start(int port) throws IOException { return new BusBackend(port); }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** What the user with this uid last reported to api/app/initStatus (status, duration), or null. */
    public Map<String, Object> initStatus(String uid) {
        return users.values().stream().filter(u -> u.uid.equals(uid)).findFirst().map(u -> u.initStatus).orElse(null);
    }

    public static void main(String[] args) throws IOException {
        BusBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + b.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(params(ex), ex.getRequestHeaders(), ex.getRequestHeaders().getFirst("Host"));
            Function<Req, Object> h = api.get(path);
            if (h != null) {
                Map<String, Object> out = new LinkedHashMap<>();
                try {
                    Object d = h.apply(r);
                    out.put("code", 200);
                    out.put("msg", "success");
                    out.put("data", d);
                } catch (ApiError e) {
                    out.put("code", e.code);
                    out.put("msg", e.getMessage());
                } catch (RuntimeException e) {
                    out.put("code", 400);
                    out.put("msg", "参数错误: " + e.getMessage());
                }
                send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v3/config/district")) {
                send(ex, 200, "application/json", GSON.toJson(district(r.get("keywords"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") && data.getAsJsonObject("pages").has(name(path, ".html"))) {
                send(ex, 200, "text/html", page(data.getAsJsonObject("pages").getAsJsonArray(name(path, ".html"))));
            } else if (path.matches("/subway/\\d+\\.png") && Files.exists(dir.resolve(path.substring(1)))) {
                send(ex, 200, "image/png", Files.readAllBytes(dir.resolve(path.substring(1))));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static String name(String path, String ext) {
        String n = path.substring(path.lastIndexOf('/') + 1);
        return n.endsWith(ext) ? n.substring(0, n.length() - ext.length()) : "";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string plus a form body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) p.put(dec(part.substring(0, i)), dec(part.substring(i + 1)));
        }
        return p;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static LocalTime clock() {
        String c = System.getProperty("backend.clock");
        return c == null || c.isBlank() ? LocalTime.now() : LocalTime.parse(c);
    }

    private static String now() { return time(0); }

    private static String time(int plusDays) { return LocalDate.now().plusDays(plusDays).atTime(clock()).format(TIME); }

    private User user(Req r) {
        User u = tokens.get(r.h().getFirst("token"));
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    private JsonObject city(String key) {
        for (JsonObject c : cities.values()) {
            for (String f : new String[]{"id", "name", "short", "adcode", "pinyin"}) {
                if (!key.isEmpty() && c.get(f).getAsString().equalsIgnoreCase(key)) return c;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    // ---- endpoints ----

    private void routes() {
        JsonObject coins = data.getAsJsonObject("coins");
        int rate = coins.get("rate").getAsInt();
        Function<User, String> money = u -> BigDecimal.valueOf(u.coin).divide(BigDecimal.valueOf(rate)).toPlainString();

        api.put("/api/user/login", r -> {
            String dev = !r.get("deviceId").isEmpty() ? r.get("deviceId") : r.get("oaid");
            User u = users.computeIfAbsent(dev.isEmpty() ? "anonymous" : dev, k -> {
                User n = new User();
                n.uid = String.valueOf(nextUid++);
                n.created = System.currentTimeMillis();
                credit(n, "新人奖励", coins.get("newUserCoin").getAsInt());
                return n;
            });
            if (u.token == null) {
                u.token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(u.token, u);
            }
            return m("token", u.token, "uid", u.uid, "weatherFocus", u.cities.isEmpty() ? 0 : 1,
                    "isCreatedOver24Hours", System.currentTimeMillis() - u.created > 24 * 3600_000L);
        });
        api.put("/api/app/initData", r -> {
            JsonObject o = data.getAsJsonObject("init").deepCopy();
            User u = tokens.get(r.h().getFirst("token"));
            o.addProperty("isApplyDelete", u != null && u.pendingDelete);
            o.addProperty("deleteTime", u != null && u.pendingDelete ? u.deleteTime : "");
            return o;
        });
        api.put("/api/app/wifiPage", r -> data.get("wifiPage"));
        api.put("/api/app/wifiPre", r -> data.get("wifiPre"));
        api.put("/api/app/systemCheck", r -> {
            JsonObject o = data.getAsJsonObject("systemCheck").deepCopy();
            User u = tokens.get(r.h().getFirst("token"));
            o.addProperty("isRisk", u != null && u.riskAction == 1);
            return o;
        });
        api.put("/api/app/initStatus", r -> {
            user(r).initStatus = m("status", Integer.parseInt(r.get("status")), "duration", Long.parseLong(r.get("duration")));
            return List.of();
        });
        api.put("/api/push/bind", r -> {
            if (r.get("regId").isEmpty()) throw new ApiError(400, "推送注册id为空");
            user(r).pushRegId = r.get("regId");
            return List.of();
        });
        // 0 pass, 1 rejected (listed black box), 2 to review (no black box)
        api.put("/api/risk/check", r -> {
            String box = r.get("blackBox");
            int action = box.isEmpty() ? 2 : data.getAsJsonArray("riskBlocked").contains(new JsonPrimitive(box)) ? 1 : 0;
            User u = tokens.get(r.h().getFirst("token"));
            if (u != null) u.riskAction = action;
            return m("actionType", action);
        });
        for (String kind : new String[]{"failLog", "trace"}) {
            api.put("/api/ad/" + kind, r -> {
                Map<String, String> e = new LinkedHashMap<>(r.p());
                e.put("kind", kind);
                adLog.add(e);
                return List.of();
            });
        }

        // cities
        api.put("/api/city/focusList", r -> {
            User u = user(r);
            List<Object> out = new ArrayList<>();
            JsonObject here = city(r.get("regionName"));
            if (here != null && !u.cities.contains(str(here, "id"))) out.add(weather(here));
            u.cities.forEach(id -> out.add(weather(cities.get(id))));
            return out;
        });
        api.put("/api/city/add", r -> {
            JsonObject c = city(r.get("regionCode"));
            if (c == null) throw new ApiError(400, "未知城市");
            User u = user(r);
            u.cities.add(str(c, "id"));
            return new ArrayList<>(u.cities);
        });
        api.put("/api/city/delete", r -> {
            JsonObject c = city(r.get("regionCode"));
            User u = user(r);
            if (c == null || !u.cities.remove(str(c, "id"))) throw new ApiError(400, "未关注该城市");
            return new ArrayList<>(u.cities);
        });
        api.put("/api/city/selectList", r -> {
            String q = r.get("name").toLowerCase();
            TreeMap<String, List<Object>> groups = new TreeMap<>();
            for (JsonObject c : cities.values()) {
                String letter = str(c, "pinyin").substring(0, 1).toUpperCase();
                if (q.isEmpty() || str(c, "name").contains(q) || str(c, "pinyin").startsWith(q) || letter.equalsIgnoreCase(q)) {
                    groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(m("cityName", str(c, "name"), "cityId", str(c, "id")));
                }
            }
            List<Object> source = new ArrayList<>();
            groups.forEach((k, v) -> source.add(m("nameFirst", k, "list", v)));
            return m("letterData", new ArrayList<>(groups.keySet()), "sourceData", source);
        });
        api.put("/api/city/verify", r -> {
            JsonObject c = city(r.get("cityName"));
            return c == null ? m("cityId", "", "cityName", r.get("cityName")) : m("cityId", str(c, "id"), "cityName", str(c, "name"));
        });
        api.put("/api/subway/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject c : cities.values()) {
                if (c.get("subway").getAsBoolean()) {
                    out.add(m("cityName", str(c, "short"), "subwayImg", "http://" + r.host() + "/subway/" + str(c, "id") + ".png"));
                }
            }
            return out;
        });

        // bus lines
        api.put("/api/bus/search", r -> {
            String kw = r.get("keywords").replaceAll("路$", "").toLowerCase();
            List<Object> out = new ArrayList<>();
            Set<String> counted = new HashSet<>();
            if (kw.isEmpty()) return out;
            for (Line l : lines.values()) {
                if (l.cityId().equals(r.get("cityId")) && (l.s("num").toLowerCase().contains(kw) || l.s("name").toLowerCase().contains(kw))) {
                    out.add(siteBean(l));
                    if (counted.add(l.route())) hits.merge(l.route(), 1, Integer::sum);
                }
            }
            return out;
        });
        api.put("/api/bus/hot", r -> lines.values().stream()
                .filter(l -> l.cityId().equals(r.get("cityId")) && l.id().endsWith("_0"))
                .sorted(Comparator.comparingInt((Line l) -> -hits.getOrDefault(l.route(), 0)))
                .map(this::siteBean).toList());
        api.put("/api/bus/detail", r -> {
            Line l = lines.get(r.get("busLineStrId"));
            if (l == null) throw new ApiError(404, "线路不存在");
            hits.merge(l.route(), 1, Integer::sum);
            List<Object> stations = new ArrayList<>();
            l.stops().forEach(s -> stations.add(m("lng_lat", s.get(1).getAsString(), "bus_staname", s.get(0).getAsString())));
            return m("lineinfo", m("bus_staname", l.s("name"), "sta_sta", first(l), "end_sta", last(l),
                            "fir_time", l.s("fir"), "end_time", l.s("end"), "bus_money", l.s("price"), "other_lineid", l.otherId()),
                    "stations", stations, "buses", buses(l));
        });

        // account and coins
        api.put("/api/user/baseInfo", r -> {
            User u = user(r);
            return m("uid", u.uid, "nickName", "用户" + u.uid, "coin", u.coin, "money", money.apply(u), "isBindWx", u.wx, "wxNickName", u.wxName);
        });
        api.put("/api/user/logout", r -> {
            User u = user(r);
            tokens.remove(u.token);
            u.token = null;
            return List.of();
        });
        api.put("/api/user/delete", r -> {
            User u = user(r);
            u.pendingDelete = true;
            u.deleteTime = time(7);
            return List.of();
        });
        api.put("/api/user/cancelDelete", r -> {
            User u = user(r);
            if (!u.pendingDelete) throw new ApiError(400, "账户未申请注销");
            u.pendingDelete = false;
            u.deleteTime = "";
            return List.of();
        });
        api.put("/api/user/bindWx", r -> {
            User u = user(r);
            String code = r.get("code");
            if (code.isEmpty()) throw new ApiError(400, "微信授权码为空");
            if (!r.get("appId").equals(str(data.getAsJsonObject("init"), "wxAppId"))) throw new ApiError(400, "微信appId不匹配");
            u.wx = true;
            u.wxName = "微信用户" + code.substring(Math.max(0, code.length() - 4));
            return List.of();
        });
        api.put("/api/user/unbindWx", r -> {
            User u = user(r);
            if (!u.wx) throw new ApiError(400, "未绑定微信");
            u.wx = false;
            u.wxName = "";
            return List.of();
        });
        api.put("/api/coin/log", r -> reversed(user(r).coinLog));
        api.put("/api/coin/withdrawData", r -> {
            User u = user(r);
            return m("coin", u.coin, "money", money.apply(u), "rate", rate, "amounts", coins.get("amounts"), "isBindWx", u.wx);
        });
        api.put("/api/coin/withdraw", r -> {
            User u = user(r);
            int num = Integer.parseInt(r.get("withdrawCoinNum"));
            BigDecimal amount = new BigDecimal(r.get("withdrawAmount"));
            if (!u.wx) throw new ApiError(400, "请先绑定微信");
            boolean offered = false;
            for (JsonElement a : coins.getAsJsonArray("amounts")) offered |= new BigDecimal(a.getAsString()).compareTo(amount) == 0;
            if (!offered) throw new ApiError(400, "提现金额无效");
            if (amount.multiply(BigDecimal.valueOf(rate)).compareTo(BigDecimal.valueOf(num)) != 0) throw new ApiError(400, "金币数与提现金额不符");
            if (u.coin < num) throw new ApiError(400, "金币不足");
            credit(u, "提现" + amount.toPlainString() + "元", -num);
            return List.of();
        });
        api.put("/api/reward/log", r -> m("logs", reversed(user(r).rewardLog)));
        api.put("/api/sign/data", r -> {
            User u = user(r);
            return m("signDays", streak(u), "todaySigned", u.lastSign.equals(LocalDate.now().toString()), "rewards", coins.get("signRewards"));
        });
        api.put("/api/reward/activity", r -> {
            User u = user(r);
            String trans = r.get("transId"), activity = r.get("activityName");
            if (trans.isEmpty()) throw new ApiError(400, "交易id为空");
            if (u.transIds.contains(trans)) throw new ApiError(400, "奖励已领取");
            int coin;
            if (activity.equals("sign")) {
                if (u.lastSign.equals(LocalDate.now().toString())) throw new ApiError(400, "今日已签到");
                JsonArray rewards = coins.getAsJsonArray("signRewards");
                coin = rewards.get(streak(u) % rewards.size()).getAsInt();
                u.signDays = streak(u) + 1;
                u.lastSign = LocalDate.now().toString();
            } else if (!r.get("logId").isEmpty()) {
                int id = Integer.parseInt(r.get("logId"));
                coin = u.rewardLog.stream().filter(l -> (int) l.get("id") == id).map(l -> (int) l.get("coin"))
                        .findFirst().orElseThrow(() -> new ApiError(404, "奖励记录不存在"));
            } else {
                double ecpm = Double.parseDouble(r.get("ecpm"));
                coin = Math.max(1, (int) (ecpm * rate / 1000 * coins.get("rewardShare").getAsDouble()));
            }
            u.transIds.add(trans);
            int id = u.nextLogId++;
            u.rewardLog.add(m("id", id, "activityName", activity, "coin", coin, "time", now()));
            credit(u, activity, coin);
            return m("coin", coin, "totalCoin", u.coin, "logId", id);
        });
    }

    private static void credit(User u, String title, int coin) {
        u.coin += coin;
        u.coinLog.add(m("title", title, "coin", coin, "time", now()));
    }

    /** Consecutive sign days, 0 once a day was missed. */
    private static int streak(User u) {
        LocalDate today = LocalDate.now();
        boolean alive = u.lastSign.equals(today.toString()) || u.lastSign.equals(today.minusDays(1).toString());
        return alive ? u.signDays : 0;
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static String first(Line l) { return l.stops().get(0).get(0).getAsString(); }

    private static String last(Line l) { return l.stops().get(l.stops().size() - 1).get(0).getAsString(); }

    private Map<String, Object> siteBean(Line l) {
        return m("bus_staname", l.s("name"), "bus_linenum", l.s("num"), "bus_linestrid", l.id(), "bus_stastan", first(l),
                "bus_endstan", last(l), "bus_price", l.s("price"), "fir_time", l.s("fir"), "end_time", l.s("end"));
    }

    /**
     * Buses on the road now: one departs every interval minutes from the first to the last time and spends
     * perStop minutes per stop; dis_stat is the 0-based stop index. Lines past midnight wrap (e.g. 23:00-04:30).
     */
    private static List<Object> buses(Line l) {
        int fir = minutes(l.s("fir")), end = minutes(l.s("end")), n = l.stops().size();
        int interval = l.src().get("interval").getAsInt(), per = l.src().get("perStop").getAsInt();
        if (end <= fir) end += 1440;
        int t = clock().getHour() * 60 + clock().getMinute();
        if (t < fir) t += 1440;
        List<Object> out = new ArrayList<>();
        for (int d = fir; d <= Math.min(end, t); d += interval) {
            int at = (t - d) / per;
            if (at < n) out.add(m("dis_stat", at));
        }
        return out;
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    /** A followed city with its weather; the temperature follows the clock (lowest at 02:00, highest at 14:00). */
    private static Map<String, Object> weather(JsonObject c) {
        JsonArray w = c.getAsJsonArray("weather");
        int max = w.get(2).getAsInt(), min = w.get(3).getAsInt();
        double h = clock().getHour() + clock().getMinute() / 60.0;
        long now = Math.round(min + (max - min) * (1 - Math.abs(h - 14) / 12));
        return m("regionCode", str(c, "id"), "leader", str(c, "leader"), "city", str(c, "short"), "nowTem", String.valueOf(now),
                "wea_img", w.get(0).getAsString(), "wea", w.get(1).getAsString(), "maxTem", String.valueOf(max), "minTem", String.valueOf(min));
    }

    /** AMap-like district answer for a city name, short name, pinyin or adcode. */
    private Map<String, Object> district(String keywords) {
        JsonObject c = city(keywords);
        List<Object> d = c == null ? List.of() : List.of(m("citycode", str(c, "citycode"), "adcode", str(c, "adcode"),
                "name", str(c, "name"), "center", str(c, "center"), "level", "city", "districts", List.of()));
        return m("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(d.size()), "districts", d);
    }

    private static byte[] page(JsonArray p) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + p.get(0).getAsString() + "</title></head><body><h2>"
                + p.get(0).getAsString() + "</h2>");
        for (int i = 1; i < p.size(); i++) b.append("<p>").append(p.get(i).getAsString()).append("</p>");
        return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
