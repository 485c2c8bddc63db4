// Small working replacement of the app's backend server (the real one can't be had here).
// It serves, under /club/api/, the endpoints that http/MyApi calls, in the envelope HttpResult reads
// ({"code":0,"msg":"","data":...}; code 8 = please log in), from the data file data.json beside it, and
// the static files of files/ under /files/. State (users, sessions, codes, favourites, trips, orders,
// plans, logs) lives in memory.
// Start: java -cp <gson.jar>:target/classes server.RoadbookServer [port, 0 = any free port] [data folder]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RoadbookServer {
    private static final long DAY = 24L * 3600 * 1000;

    private final File dir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;

    // 运行时状态
    private final JsonArray users;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone + type -> {vtoken, code} */
    private final Map<String, String[]> vcodes = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> favorites = new ConcurrentHashMap<>();
    /** userid -> [wayid, groupid] */
    private final Map<String, List<int[]>> trips = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> shopOrders = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    /** userid -> granted keys such as "way:3", "radio:2" */
    private final Map<String, Set<String>> grants = new ConcurrentHashMap<>();
    public final List<JsonObject> logs = new ArrayList<>();
    private final Map<String, ApiError> failures = new ConcurrentHashMap<>();

    public RoadbookServer(File dir) throws IOException {
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        this.users = data.getAsJsonArray("users");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        RoadbookServer server = new RoadbookServer(new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("RoadbookServer on " + server.start(port) + " (NetHost " + server.apiUrl() + ")");
    }

    /** Starts on 127.0.0.1 and the given port (0 = any free port); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/club/api/", this::api);
        http.createContext("/files/", this::file);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/club/api/";
    }

    public String filesUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
    }

    /** Test hook: the data the server works on (tests add ways, set "appConfig"). */
    public JsonObject data() {
        return data;
    }

    /** Test hook: the next request to an endpoint (e.g. "data/userconf") answers this code and msg. */
    public void failNext(String endpoint, int code, String msg) {
        failures.put(endpoint, new ApiError(code, msg));
    }

    /** The last SMS code sent to a phone for a type ("login", "findpwd"); the real server texts it. */
    public String lastCode(String phone, String type) {
        String[] c = vcodes.get(phone + "/" + type);
        return c == null ? null : c[1];
    }

    // ---------------------------------------------------------------- plumbing

    private void file(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] body = null;
        if (key.startsWith("cached_way_") && key.endsWith(".pt")) {
            JsonObject way = byId("ways", "id", toInt(key.substring(11, key.length() - 3)));
            if (way != null && way.has("polyline")) {
                body = way.get("polyline").getAsString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            File f = new File(new File(dir, "files"), key);
            if (!key.contains("..") && f.isFile()) {
                body = Files.readAllBytes(f.toPath());
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/club/api/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String raw = read(ex.getRequestBody());
        JsonObject body = new JsonObject();
        if (!raw.trim().isEmpty()) {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
            }
        }
        String[] seg = path.split("/");
        String token = ex.getRequestHeaders().getFirst("token");
        String uid = token != null ? sessions.get(token) : null;
        if (uid == null && token == null && seg.length > 1 && user(seg[seg.length - 1]) != null) {
            uid = seg[seg.length - 1];
        }
        JsonObject result;
        try {
            JsonElement d = route(ex.getRequestMethod(), path, seg, q, body, uid);
            result = envelope(0, "", d == null ? new JsonObject() : d);
        } catch (ApiError e) {
            result = envelope(e.code, e.getMessage(), null);
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static JsonObject envelope(int code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toString("UTF-8");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static int toInt(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int qi(Map<String, String> q, String k) {
        return toInt(q.get(k));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? toInt(o.get(k).getAsString()) : 0;
    }

    private static double dbl(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject byId(String name, String key, int id) {
        for (JsonObject o : all(name)) {
            if (num(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    private JsonObject user(String userid) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "userid").equals(userid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "phone").equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String need(String uid) {
        if (uid == null) {
            throw new ApiError(8, "请先登录");
        }
        return uid;
    }

    private static JsonArray page(List<JsonObject> l, int page, int limit) {
        JsonArray a = new JsonArray();
        for (int i = page * limit; i < Math.min(l.size(), (page + 1) * limit); i++) {
            a.add(l.get(i));
        }
        return a;
    }

    private static JsonObject with(String key, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(key, v);
        return o;
    }

    /** 两点间距离（米） */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- content, per user

    private Set<String> grantsOf(String uid) {
        return uid == null ? new LinkedHashSet<String>() : grants.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
    }

    private JsonObject vipInfo(String uid) {
        JsonObject v = new JsonObject();
        int type = 0;
        long expire = 0;
        for (JsonObject o : orders) {
            if (str(o, "userid").equals(uid) && num(o, "type") == 25 && num(o, "status") == 1 && num(o, "radioid") == 0
                    && o.get("expiretime").getAsLong() > System.currentTimeMillis()) {
                type = Math.max(type, num(o, "viptype"));
                expire = Math.max(expire, o.get("expiretime").getAsLong());
            }
        }
        v.addProperty("type", type);
        v.addProperty("expiretime", expire);
        return v;
    }

    private boolean wayBought(String uid, JsonObject way) {
        if (uid == null) {
            return false;
        }
        Set<String> g = grantsOf(uid);
        return num(way, "price") == 0 || g.contains("way:" + num(way, "id")) || g.contains("group:" + num(way, "gid"))
                || (num(way, "albumid") > 0 && g.contains("album:" + num(way, "albumid"))) || num(vipInfo(uid), "type") >= 10;
    }

    private JsonObject wayFor(String uid, JsonObject seed) {
        JsonObject w = seed.deepCopy();
        w.remove("points");
        w.remove("polyline");
        w.remove("tagids");
        w.addProperty("bought", wayBought(uid, seed) ? 1 : 0);
        w.addProperty("isfav", uid != null && favorites.getOrDefault(uid, new LinkedHashSet<Integer>()).contains(num(seed, "id")));
        JsonArray albums = new JsonArray();
        if (num(seed, "albumid") > 0) {
            albums.add(albumFor(uid, byId("albums", "prodid", num(seed, "albumid"))));
        }
        w.add("albums", albums);
        return w;
    }

    private JsonObject albumFor(String uid, JsonObject seed) {
        JsonObject a = seed.deepCopy();
        a.remove("wayids");
        a.addProperty("bought", uid != null && grantsOf(uid).contains("album:" + num(seed, "prodid")) ? 1 : 0);
        a.addProperty("waycnt", seed.getAsJsonArray("wayids").size());
        return a;
    }

    private List<JsonObject> ways(String uid, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : all("ways")) {
            if (keep.test(w)) {
                l.add(wayFor(uid, w));
            }
        }
        return l;
    }

    private static boolean hasTag(JsonObject way, int tagid) {
        for (JsonElement e : way.getAsJsonArray("tagids")) {
            if (e.getAsInt() == tagid) {
                return true;
            }
        }
        return false;
    }

    private JsonObject radioFor(String uid, JsonObject seed) {
        JsonObject r = seed.deepCopy();
        boolean bought = num(seed, "price") == 0 || (uid != null && grantsOf(uid).contains("radio:" + num(seed, "radioid")));
        r.addProperty("bought", bought ? 1 : 0);
        if (!bought) {
            r.addProperty("resid", "");
        }
        return r;
    }

    private JsonObject order(String uid, String tradeNo) {
        synchronized (orders) {
            for (JsonObject o : orders) {
                if (str(o, "trade_no").equals(tradeNo) && (uid == null || str(o, "userid").equals(uid))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** 订单支付后生效 */
    private void pay(JsonObject o) {
        o.addProperty("status", 1);
        String uid = str(o, "userid");
        int type = num(o, "type");
        int prodid = num(o, "prodid");
        if (type == 25 && num(o, "radioid") > 0) {
            grantsOf(uid).add("radio:" + num(o, "radioid"));
        } else if (type == 25) {
            JsonObject prod = product(25, prodid);
            o.addProperty("viptype", prod == null ? 10 : num(prod, "viptype"));
            o.addProperty("expiretime", System.currentTimeMillis() + (prod == null ? 30 : num(prod, "days")) * DAY);
        } else if (type == 26) {
            grantsOf(uid).add("album:" + prodid);
        } else if (type == 21) {
            grantsOf(uid).add("group:" + num(o, "groupid"));
        } else if (type == 40) {
            for (JsonObject p : plans) {
                if (num(p, "id") == prodid) {
                    p.addProperty("paystatus", 1);
                }
            }
        }
    }

    private JsonObject product(int type, int prodid) {
        for (JsonObject p : all("products")) {
            if (num(p, "type") == type && num(p, "prodid") == prodid) {
                return p;
            }
        }
        return null;
    }

    private JsonObject login(JsonObject u, String flag) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(u, "userid"));
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.addProperty("userid", str(u, "userid"));
        r.addProperty("account", str(u, "phone"));
        r.addProperty("name", str(u, "name"));
        r.addProperty("loginflag", flag);
        r.add("profile", profile(u));
        return r;
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        return p;
    }

    private String newCode(String phone, String type) {
        String vtoken = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        vcodes.put(phone + "/" + type, new String[]{vtoken, code});
        System.out.println("RoadbookServer: SMS code for " + phone + " (" + type + "): " + code);
        return vtoken;
    }

    private void checkCode(String phone, String type, String vtoken, String vcode) {
        String[] c = vcodes.get(phone + "/" + type);
        if (c == null || !c[0].equals(vtoken) || !c[1].equals(vcode)) {
            throw new ApiError(2, "验证码错误");
        }
        vcodes.remove(phone + "/" + type);
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(String method, String path, String[] seg, Map<String, String> q, JsonObject b, String uid) {
        String p = seg.length > 1 ? seg[0] + "/" + seg[1] : path;
        if (p.equals("cash/roadmap") && seg.length > 2) {
            p += "/" + seg[2];
        }
        ApiError failure = failures.remove(p);
        if (failure != null) {
            throw failure;
        }
        switch (p) {
            // ------------------------------------------------ account
            case "user/login": {
                JsonObject u = userByPhone(str(b, "phone"));
                if (u == null || !str(u, "password").equals(str(b, "password"))) {
                    throw new ApiError(1, "手机号或密码错误");
                }
                return login(u, "old");
            }
            case "mobile/vcode": {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.addProperty("vtoken", newCode(str(b, "phone"), str(b, "type").isEmpty() ? "login" : str(b, "type")));
                return r;
            }
            case "user/quicklogin": {
                String phone = str(b, "phone");
                checkCode(phone, "login", q.get("vtoken"), q.get("vcode"));
                JsonObject u = userByPhone(phone);
                String flag = "old";
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("userid", String.valueOf(10000 + users.size()));
                    u.addProperty("phone", phone);
                    u.addProperty("name", phone);
                    users.add(u);
                    flag = "new";
                }
                return login(u, flag);
            }
            case "findpwd": {
                JsonObject u = userByPhone(str(b, "phone"));
                checkCode(str(b, "phone"), "findpwd", str(b, "vtoken"), str(b, "vcode"));
                if (u == null) {
                    throw new ApiError(1, "用户不存在");
                }
                u.addProperty("password", str(b, "password"));
                return null;
            }
            case "user/vipinfo": {
                JsonObject r = new JsonObject();
                r.add("vipinfo", vipInfo(uid));
                JsonArray prods = new JsonArray();
                for (JsonObject pr : all("products")) {
                    if (num(pr, "type") == 25 && num(pr, "radioid") == 0) {
                        prods.add(pr);
                    }
                }
                r.add("prodlist", prods);
                return r;
            }
            case "user/profileupdate": {
                JsonObject u = user(need(uid));
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    if (!e.getKey().equals("userid") && !e.getKey().equals("phone") && !e.getKey().equals("password")
                            && !e.getValue().isJsonNull()) {
                        u.add(e.getKey(), e.getValue());
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                return r;
            }
            case "user/updateloc":
            case "data/feedback":
            case "data/fbtriplog": {
                b.addProperty("_kind", p);
                b.addProperty("_user", uid == null ? "0" : uid);
                synchronized (logs) {
                    logs.add(b);
                }
                return null;
            }
            case "resource/qiniu": {
                JsonArray ids = new JsonArray();
                for (int i = 0; i < Math.max(1, num(b, "count")); i++) {
                    ids.add(str(b, "imagetype") + "/" + UUID.randomUUID() + "." + str(b, "format"));
                }
                JsonObject up = new JsonObject();
                up.add("resids", ids);
                up.addProperty("token", UUID.randomUUID().toString());
                up.addProperty("expire", System.currentTimeMillis() + 3600000);
                return with("upload", up);
            }
            case "data/userconf":
                return data.has("appConfig") ? data.get("appConfig") : new JsonObject();
            // ------------------------------------------------ road books
            case "tag/rectags": {
                JsonArray a = new JsonArray();
                for (JsonObject t : all("tags")) {
                    if (t.has("home") && t.get("home").getAsBoolean()) {
                        a.add(t);
                    }
                }
                return with("taglist", a);
            }
            case "tag/alltags": {
                String filter = q.getOrDefault("filter", "");
                JsonArray a = new JsonArray();
                for (JsonObject t : all("tags")) {
                    if (filter.isEmpty() || filter.equals(str(t, "group"))) {
                        a.add(t);
                    }
                }
                return with("taglist", a);
            }
            case "map/allwaylist": {
                int tagid = qi(q, "tagid");
                List<JsonObject> l = ways(uid, w -> tagid == 0 || hasTag(w, tagid));
                String[] loc = q.getOrDefault("location", "").split(",");
                if (tagid == 0 && loc.length == 2) {
                    double lat = Double.parseDouble(loc[0]), lon = Double.parseDouble(loc[1]);
                    l.sort((x, y) -> Double.compare(distance(lat, lon, dbl(x, "firstlat"), dbl(x, "firstlon")),
                            distance(lat, lon, dbl(y, "firstlat"), dbl(y, "firstlon"))));
                }
                JsonObject r = with("waylist", page(l, qi(q, "page"), 10));
                JsonArray albums = new JsonArray();
                if (qi(q, "page") == 0 && tagid > 0) {
                    for (JsonObject a : all("albums")) {
                        if (num(a, "tagid") == tagid) {
                            albums.add(albumFor(uid, a));
                        }
                    }
                }
                r.add("albums", albums);
                return r;
            }
            case "tag/contents": {
                int type = qi(q, "type"), typeid = qi(q, "typeid");
                if (qi(q, "target") == 2) {
                    List<JsonObject> groups = new ArrayList<>();
                    for (JsonObject g : all("groups")) {
                        if (typeid == 0 || num(g, "tagid") == typeid) {
                            groups.add(g);
                        }
                    }
                    return with("scenelist", page(groups, qi(q, "page"), 10));
                }
                JsonObject album = type == 10 ? byId("albums", "prodid", typeid) : null;
                List<JsonObject> l = ways(uid, w -> type == 2 ? num(w, "gid") == typeid
                        : type == 10 ? album != null && album.getAsJsonArray("wayids").contains(w.get("id")) : hasTag(w, typeid));
                return with("waylist", page(l, qi(q, "page"), 10));
            }
            case "tag/contentsofsametag": {
                JsonObject target = byId("ways", "id", qi(q, "targetid"));
                int gid = target == null ? -1 : num(target, "gid");
                List<JsonObject> l = ways(uid, w -> num(w, "gid") == gid && num(w, "id") != qi(q, "targetid"));
                JsonObject r = with("waylist", page(l, 0, 5));
                r.addProperty("typeid", gid);
                return r;
            }
            case "map/search": {
                String kw = str(b, "title");
                List<JsonObject> l = ways(uid, w -> str(w, "title").contains(kw) || str(w, "city").contains(kw));
                return with("waylist", page(l, qi(q, "page"), 10));
            }
            case "map/tripway": {
                JsonObject w = byId("ways", "id", qi(q, "id"));
                if (w == null) {
                    throw new ApiError(4, "路书不存在");
                }
                return with("way", wayFor(uid, w));
            }
            case "map/broadcast": {
                JsonObject w = byId("ways", "id", qi(q, "wid"));
                if (w == null) {
                    throw new ApiError(4, "路书不存在");
                }
                boolean bought = wayBought(uid, w);
                boolean sceneOnly = qi(q, "sceneonly") == 1;
                JsonArray pts = new JsonArray();
                boolean afterBig = false;
                for (JsonElement e : w.getAsJsonArray("points")) {
                    JsonObject pt = e.getAsJsonObject().deepCopy();
                    int t = num(pt, "type");
                    if (sceneOnly && !(t == 1 || t == 2 || t == 3 || t == 9 || t == 16)) {
                        continue;
                    }
                    if (!bought && afterBig) {
                        pt.addProperty("resid", "");
                        pt.addProperty("lock", 1);
                        pt.addProperty("preresid", "");
                        pt.addProperty("lockpre", 1);
                    }
                    afterBig |= t == 1;
                    pts.add(pt);
                }
                JsonObject r = with("pointlist", pts);
                r.add("navicfg", data.get("navicfg"));
                r.addProperty("bought", bought ? 1 : 0);
                r.addProperty("expiretime", bought ? System.currentTimeMillis() + 365 * DAY : 0);
                return r;
            }
            case "map/scenedetail": {
                JsonObject g = byId("groups", "id", qi(q, "id"));
                if (g == null) {
                    throw new ApiError(4, "景区不存在");
                }
                JsonObject r = with("scene", g);
                r.add("waylist", page(ways(uid, w -> num(w, "gid") == num(g, "id")), 0, 100));
                return r;
            }
            case "map/waybyscene": {
                int sceneid = qi(q, "sceneid");
                List<JsonObject> l = ways(uid, w -> {
                    for (JsonElement e : w.getAsJsonArray("points")) {
                        if (num(e.getAsJsonObject(), "sceneid") == sceneid) {
                            return true;
                        }
                    }
                    return false;
                });
                return with("waylist", page(l, qi(q, "page"), 100));
            }
            case "map/waylist": {
                JsonObject r = with("group", byId("groups", "id", qi(q, "groupid")));
                r.add("waylist", page(ways(uid, w -> num(w, "gid") == qi(q, "groupid")), qi(q, "page"), 10));
                r.add("subgrouplist", new JsonArray());
                return r;
            }
            case "resource/piclist": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject i : all("images")) {
                    if (str(i, "imagetype").equals(q.get("imagetype")) && num(i, "typeid") == qi(q, "typeid")) {
                        l.add(i);
                    }
                }
                return with("piclist", page(l, qi(q, "page"), 20));
            }
            case "map/album": {
                JsonObject a = byId("albums", "prodid", qi(q, "id"));
                if (a == null) {
                    throw new ApiError(4, "专辑不存在");
                }
                return with("album", albumFor(uid, a));
            }
            case "map/mytrips": {
                List<JsonObject> l = new ArrayList<>();
                for (int[] t : trips.getOrDefault(uid == null ? "" : uid, new ArrayList<int[]>())) {
                    JsonObject w = byId("ways", "id", t[0]);
                    if (w != null) {
                        JsonObject r = wayFor(uid, w);
                        r.addProperty("wid", t[0]);
                        r.addProperty("gid", t[1]);
                        r.addProperty("status", num(r, "bought"));
                        l.add(r);
                    }
                }
                return with("triplist", page(l, qi(q, "page"), 10));
            }
            case "map/addmytrip":
            case "map/removemytrip": {
                List<int[]> l = trips.computeIfAbsent(need(uid), k -> new ArrayList<int[]>());
                int wayid = num(b, "wayid");
                l.removeIf(t -> t[0] == wayid);
                if (p.equals("map/addmytrip")) {
                    if (byId("ways", "id", wayid) == null) {
                        throw new ApiError(4, "路书不存在");
                    }
                    l.add(0, new int[]{wayid, num(b, "groupid")});
                }
                return null;
            }
            case "useract/mylikelist": {
                List<JsonObject> l = new ArrayList<>();
                for (int id : favorites.getOrDefault(uid == null ? "" : uid, new LinkedHashSet<Integer>())) {
                    l.add(wayFor(uid, byId("ways", "id", id)));
                }
                return with("waylist", page(l, qi(q, "page"), 10));
            }
            case "useract/like": {
                String u = need(uid);
                Set<Integer> f = favorites.computeIfAbsent(u, k -> new LinkedHashSet<Integer>());
                int id = num(b, "favtoid");
                if ("-1".equals(str(b, "upvoteflag"))) {
                    f.remove(id);
                } else if (byId("ways", "id", id) != null) {
                    f.add(id);
                } else {
                    throw new ApiError(4, "路书不存在");
                }
                return null;
            }
            case "useract/getlikelist": {
                int count = 0;
                for (Set<Integer> f : favorites.values()) {
                    count += f.contains(qi(q, "favtoid")) ? 1 : 0;
                }
                JsonObject r = new JsonObject();
                r.addProperty("count", count);
                r.addProperty("isupvote", favorites.getOrDefault(q.getOrDefault("userid", ""), new LinkedHashSet<Integer>())
                        .contains(qi(q, "favtoid")) ? 1 : 0);
                r.add("userlist", new JsonArray());
                return r;
            }
            case "map/ptarround": {
                double lat = dbl(b, "lat"), lon = dbl(b, "lon");
                JsonArray a = new JsonArray();
                for (JsonObject pt : all("audioPoints")) {
                    if (distance(lat, lon, dbl(pt, "lat"), dbl(pt, "lon")) <= 5000) {
                        a.add(pt);
                    }
                }
                return with("pointlist", a);
            }
            case "map/wayalong": {
                List<double[]> line = new ArrayList<>();
                for (JsonElement e : b.has("allpoints") ? b.getAsJsonArray("allpoints") : new JsonArray()) {
                    String[] f = e.getAsString().split(",");
                    line.add(new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[1])});
                }
                JsonArray pts = new JsonArray();
                for (JsonObject pt : all("audioPoints")) {
                    for (double[] ll : line) {
                        if (distance(ll[0], ll[1], dbl(pt, "lat"), dbl(pt, "lon")) <= 2000) {
                            pts.add(pt);
                            break;
                        }
                    }
                }
                JsonArray intros = new JsonArray();
                JsonObject cities = data.getAsJsonObject("cityIntros");
                for (String ad : str(b, "adcodes").split(",")) {
                    if (cities.has(ad)) {
                        intros.add(cities.get(ad));
                    }
                }
                JsonObject r = with("pointlist", pts);
                r.add("cityintro", intros);
                r.addProperty("bought", uid != null && num(vipInfo(uid), "type") >= 10 ? 1 : 0);
                r.addProperty("albumid", 0);
                return r;
            }
            case "map/weather":
                throw new ApiError(5, "暂无天气数据");
            // ------------------------------------------------ radio
            case "radio/reclist": {
                double lat = toDouble(q.get("lat")), lon = toDouble(q.get("lon"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject r : all("radios")) {
                    l.add(radioFor(uid, r));
                }
                l.sort((x, y) -> Double.compare(distance(lat, lon, dbl(x, "lat"), dbl(x, "lon")),
                        distance(lat, lon, dbl(y, "lat"), dbl(y, "lon"))));
                return with("radioes", page(l, qi(q, "page"), 10));
            }
            case "radio/listbyrange": {
                String[] lb = q.getOrDefault("lbloc", "0,0").split(","), tr = q.getOrDefault("trloc", "0,0").split(",");
                JsonArray a = new JsonArray();
                for (JsonObject r : all("radios")) {
                    double lat = dbl(r, "lat"), lon = dbl(r, "lon");
                    if (lat >= toDouble(lb[0]) && lat <= toDouble(tr[0]) && lon >= toDouble(lb[1]) && lon <= toDouble(tr[1])) {
                        a.add(radioFor(uid, r));
                    }
                }
                return with("radioes", a);
            }
            case "radio/detail": {
                JsonObject r = byId("radios", "radioid", qi(q, "radioid"));
                if (r == null) {
                    throw new ApiError(4, "电台不存在");
                }
                return with("radio", radioFor(uid, r));
            }
            // ------------------------------------------------ orders and payment
            case "map/preorder": {
                int type = qi(q, "ordertype");
                JsonArray prods = new JsonArray();
                for (JsonObject pr : all("products")) {
                    boolean keep = num(pr, "type") == type;
                    if (type == 25) {
                        keep &= b.has("radioid") ? num(pr, "radioid") == num(b, "radioid") : num(pr, "radioid") == 0;
                    } else if (type == 26) {
                        keep &= b.has("albumids") && b.getAsJsonArray("albumids").contains(pr.get("prodid"));
                    } else if (type == 21) {
                        keep &= num(pr, "groupid") == num(b, "groupid");
                    }
                    if (keep) {
                        prods.add(pr);
                    }
                }
                return with("prodlist", prods);
            }
            case "map/triporder": {
                String u = need(uid);
                int type = num(b, "type");
                JsonObject o = new JsonObject();
                float amount;
                if (type == 40) {
                    JsonObject plan = null;
                    for (JsonObject pl : plans) {
                        if (num(pl, "id") == num(b, "prodid") && str(pl, "userid").equals(u)) {
                            plan = pl;
                        }
                    }
                    if (plan == null) {
                        throw new ApiError(4, "定制需求不存在");
                    }
                    amount = plan.get("price").getAsFloat();
                    o.addProperty("title", str(plan, "title"));
                } else {
                    JsonObject pr = product(type, num(b, "prodid"));
                    if (pr == null) {
                        throw new ApiError(4, "商品不存在");
                    }
                    amount = pr.get("price").getAsFloat() * Math.max(1, num(b, "count"));
                    o.addProperty("title", str(pr, "title"));
                    o.addProperty("radioid", num(pr, "radioid"));
                    o.addProperty("groupid", num(pr, "groupid"));
                    o.addProperty("cover", str(pr, "cover"));
                }
                o.addProperty("trade_no", "RB" + System.currentTimeMillis() + random.nextInt(1000));
                o.addProperty("userid", u);
                o.addProperty("type", type);
                o.addProperty("ordertype", type);
                o.addProperty("prodid", num(b, "prodid"));
                o.addProperty("amount", amount);
                o.addProperty("status", 0);
                o.addProperty("createtime", System.currentTimeMillis());
                o.addProperty("ordertime", System.currentTimeMillis());
                o.addProperty("expiretime", System.currentTimeMillis() + 365 * DAY);
                synchronized (orders) {
                    orders.add(o);
                }
                JsonObject r = new JsonObject();
                r.addProperty("trade_no", str(o, "trade_no"));
                r.addProperty("totalcost", amount);
                r.addProperty("paytype", 0);
                return r;
            }
            case "cash/roadmap/createorder": {
                JsonObject o = order(need(uid), str(b, "bisid"));
                if (o == null) {
                    throw new ApiError(4, "订单不存在");
                }
                JsonObject r = new JsonObject();
                r.addProperty("sign", "out_trade_no=" + str(o, "trade_no") + "&total_amount=" + str(o, "amount")
                        + "&subject=" + str(o, "title"));
                return r;
            }
            case "cash/wxpay": {
                JsonObject o = order(need(uid), str(b, "bisid"));
                if (o == null) {
                    throw new ApiError(4, "订单不存在");
                }
                JsonObject r = new JsonObject();
                r.addProperty("partnerid", "roadbook");
                r.addProperty("prepayid", str(o, "trade_no"));
                r.addProperty("package", "Sign=WXPay");
                r.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                r.addProperty("sign", md5(str(r, "prepayid") + str(r, "noncestr") + str(r, "timestamp")));
                return r;
            }
            case "cash/callback": {
                String u = need(uid);
                String result = str(b, "result");
                // 支付宝同步结果的 JSON 里的 "out_trade_no":"…"，或订单串里的 out_trade_no=…
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("out_trade_no\"?[=:]\"?([^&\",}]+)").matcher(result);
                JsonObject o = m.find() ? order(u, m.group(1)) : null;
                if (!"9000".equals(str(b, "resultStatus")) || o == null) {
                    throw new ApiError(6, "支付未完成");
                }
                pay(o);
                JsonObject r = new JsonObject();
                r.addProperty("paid", true);
                return r;
            }
            case "map/orderlist": {
                List<JsonObject> l = new ArrayList<>();
                synchronized (orders) {
                    for (JsonObject o : orders) {
                        if (str(o, "userid").equals(uid) && num(o, "type") == qi(q, "type") && num(o, "status") == 1) {
                            l.add(o);
                        }
                    }
                }
                return with("orderlist", page(l, qi(q, "page"), 10));
            }
            // ------------------------------------------------ custom plans
            case "plan/intro":
                return with("intro", data.get("planIntro"));
            case "plan/editplanreq": {
                String u = need(uid);
                JsonObject plan = null;
                for (JsonObject pl : plans) {
                    if (num(pl, "id") == num(b, "id") && num(b, "id") > 0 && str(pl, "userid").equals(u)) {
                        plan = pl;
                    }
                }
                if (plan == null) {
                    plan = new JsonObject();
                    plan.addProperty("id", plans.size() + 1);
                    plan.addProperty("createtime", System.currentTimeMillis());
                    plan.addProperty("status", 0);
                    plan.addProperty("paystatus", 0);
                    plans.add(0, plan);
                }
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getValue().isJsonNull()) {
                        plan.add(e.getKey(), e.getValue());
                    }
                }
                plan.addProperty("userid", u);
                plan.addProperty("updatetime", System.currentTimeMillis());
                String[] refs = str(plan, "refwayids").split(",");
                JsonObject first = byId("ways", "id", toInt(refs[0]));
                plan.addProperty("cover", first == null ? "" : str(first, "cover"));
                if (str(plan, "refwaytitles").isEmpty()) {
                    List<String> titles = new ArrayList<>();
                    for (String ref : refs) {
                        JsonObject w = byId("ways", "id", toInt(ref));
                        if (w != null) {
                            titles.add(str(w, "title"));
                        }
                    }
                    plan.addProperty("refwaytitles", String.join(",", titles));
                }
                // 价格按服务端的每日定制价（plan/intro）算，不取客户端所报
                plan.addProperty("priceday", data.getAsJsonObject("planIntro").get("priceday").getAsDouble());
                plan.addProperty("price", dbl(plan, "priceday") * Math.max(1, num(plan, "dayduring")));
                return with("plan", plan);
            }
            case "plan/myplans": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject pl : plans) {
                    if (str(pl, "userid").equals(uid)) {
                        l.add(pl);
                    }
                }
                return with("plans", page(l, qi(q, "page"), Math.max(1, qi(q, "limit"))));
            }
            case "plan/plandetail":
            case "plan/finalbook":
            case "plan/getplanpoints": {
                JsonObject plan = null;
                for (JsonObject pl : plans) {
                    if (num(pl, "id") == qi(q, "reqid")) {
                        plan = pl;
                    }
                }
                if (plan == null) {
                    throw new ApiError(4, "定制需求不存在");
                }
                if (p.equals("plan/plandetail")) {
                    return with("plan", plan);
                }
                JsonArray days = new JsonArray(), hotels = new JsonArray();
                int day = 1;
                for (String ref : str(plan, "refwayids").split(",")) {
                    JsonObject w = byId("ways", "id", toInt(ref));
                    if (w == null) {
                        continue;
                    }
                    JsonObject pm = new JsonObject();
                    pm.addProperty("id", day);
                    pm.addProperty("day", day++);
                    pm.addProperty("type", 1);
                    pm.addProperty("wayid", num(w, "id"));
                    for (String k : new String[]{"title", "city", "cover", "tripthumb"}) {
                        pm.addProperty(k, str(w, k));
                    }
                    pm.addProperty("mileage", num(w, "mileage"));
                    JsonArray pts = new JsonArray();
                    for (JsonElement e : w.getAsJsonArray("points")) {
                        int t = num(e.getAsJsonObject(), "type");
                        if (t == 1 || t == 2) {
                            pts.add(e);
                        }
                    }
                    pm.add("pointlist", pts);
                    pm.addProperty("audiocnt", pts.size());
                    days.add(pm);
                    for (JsonObject m : all("merchants")) {
                        if (m.getAsJsonArray("wayids").contains(w.get("id"))) {
                            JsonObject h = new JsonObject();
                            h.addProperty("title", str(m, "name"));
                            h.addProperty("address", str(m, "address"));
                            h.addProperty("pic", str(m, "logoresid"));
                            h.addProperty("sceneid", num(m, "pointid"));
                            hotels.add(h);
                        }
                    }
                }
                if (p.equals("plan/getplanpoints")) {
                    return with("planlist", hotels);
                }
                JsonObject r = with("plan", plan);
                r.add("waylist", days);
                return r;
            }
            // ------------------------------------------------ tasks
            case "task/check": {
                JsonObject tasks = data.getAsJsonObject("tasks");
                String from = q.getOrDefault("from", "");
                return tasks.has(from) ? tasks.get(from) : new JsonObject();
            }
            case "task/done": {
                String u = need(uid);
                if (b.has("wayid")) {
                    grantsOf(u).add("way:" + num(b, "wayid"));
                } else if (b.has("radioid")) {
                    grantsOf(u).add("radio:" + num(b, "radioid"));
                } else {
                    throw new ApiError(4, "任务对象不存在");
                }
                JsonObject r = new JsonObject();
                r.addProperty("msg", "任务完成，已解锁");
                return r;
            }
            // ------------------------------------------------ merchants and shop orders
            case "man/listbyway": {
                JsonArray a = new JsonArray();
                for (JsonObject m : all("merchants")) {
                    if (m.getAsJsonArray("wayids").contains(new com.google.gson.JsonPrimitive(qi(q, "wayid")))) {
                        JsonObject s = m.deepCopy();
                        s.remove("products");
                        a.add(s);
                    }
                }
                return with("manlist", a);
            }
            case "man/rooms": {
                JsonObject m = byId("merchants", "manid", qi(q, "manid"));
                if (m == null) {
                    throw new ApiError(4, "商家不存在");
                }
                JsonObject info = m.deepCopy();
                info.remove("products");
                JsonObject r = with("maninfo", info);
                r.add("prodlist", m.getAsJsonArray("products"));
                return r;
            }
            case "man/product": {
                for (JsonObject m : all("merchants")) {
                    for (JsonElement e : m.getAsJsonArray("products")) {
                        if (num(e.getAsJsonObject().getAsJsonObject("prod"), "prodid") == qi(q, "prodid")) {
                            return e;
                        }
                    }
                }
                throw new ApiError(4, "商品不存在");
            }
            case "man/order": {
                String u = need(uid);
                JsonObject m = byId("merchants", "manid", num(b, "manid"));
                if (m == null || !b.has("suborders") || b.getAsJsonArray("suborders").size() == 0) {
                    throw new ApiError(4, "商家或房型不存在");
                }
                JsonObject o = b.deepCopy();
                JsonObject room = null;
                for (JsonElement e : m.getAsJsonArray("products")) {
                    JsonObject prod = e.getAsJsonObject().getAsJsonObject("prod");
                    if (num(prod, "prodid") == num(b.getAsJsonArray("suborders").get(0).getAsJsonObject(), "prodid")) {
                        room = prod;
                    }
                }
                if (room == null) {
                    throw new ApiError(4, "房型不存在");
                }
                for (JsonElement e : o.getAsJsonArray("suborders")) {
                    e.getAsJsonObject().add("ordertime", b.get("ordertime"));
                    e.getAsJsonObject().add("expiretime", b.get("expiretime"));
                }
                o.addProperty("trade_no", "SH" + System.currentTimeMillis() + random.nextInt(1000));
                o.addProperty("userid", u);
                o.addProperty("type", 30);
                o.addProperty("status", 1);
                o.addProperty("cancelable", 1);
                o.addProperty("createtime", System.currentTimeMillis());
                o.addProperty("manname", str(m, "name"));
                o.addProperty("manaddr", str(m, "address"));
                o.addProperty("manphone", str(m, "phone"));
                o.addProperty("logoresid", str(m, "logoresid"));
                o.addProperty("prodname", str(room, "title"));
                o.addProperty("amount", 0);
                synchronized (shopOrders) {
                    shopOrders.add(0, o);
                }
                JsonObject r = new JsonObject();
                r.addProperty("trade_no", str(o, "trade_no"));
                r.addProperty("totalcost", 0);
                r.addProperty("paytype", 0);
                return r;
            }
            case "man/orderdetail": {
                JsonObject o = shopOrder(seg[seg.length - 1], uid);
                if (o == null) {
                    throw new ApiError(4, "订单不存在");
                }
                return with("order", o);
            }
            case "man/orderlist": {
                List<JsonObject> l = new ArrayList<>();
                synchronized (shopOrders) {
                    for (JsonObject o : shopOrders) {
                        if (str(o, "userid").equals(uid)) {
                            l.add(o);
                        }
                    }
                }
                return with("orderlist", page(l, qi(q, "page"), 10));
            }
            case "man/cancelorder": {
                JsonObject o = shopOrder(str(b, "trade_no"), need(uid));
                if (o == null || num(o, "cancelable") != 1) {
                    throw new ApiError(4, "订单不能取消");
                }
                o.addProperty("status", 103);
                o.addProperty("cancelable", 0);
                return null;
            }
            default:
                throw new ApiError(404, "unknown api " + path);
        }
    }

    private JsonObject shopOrder(String tradeNo, String uid) {
        synchronized (shopOrders) {
            for (JsonObject o : shopOrders) {
                if (str(o, "trade_no").equals(tradeNo) && str(o, "userid").equals(uid)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static double toDouble(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
