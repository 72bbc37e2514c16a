/*
 * Stands in for the app's back end (the vendor's /appManage/ API and the WeChat OAuth endpoints the
 * app calls), which can't be had. A plain JDK HTTP server on the loopback address: it serves the
 * endpoints of the app's Api interfaces from the records in stubs/server/data.json, and keeps users,
 * SMS codes, collections, study records, exam answers and orders in memory. Orders are never paid;
 * a user becomes VIP only through setVip, called by a test.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GzkServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String NOT_VIP = "该内容为VIP会员专享，开通会员即可查看";

    /** The user as the app's UserEntity reads it; openId stays on the server. */
    static class User {
        String id, nickname, account, avatar, vipEndTime = "";
        int loginType, vip;
        boolean isVip;
        transient String openId = "";
    }

    /** Ends a request with success false and the given status code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful reply with a message of its own. */
    static class Ok {
        final Object data;
        final String message;

        Ok(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject db;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Map<String, Set<String>> poemLikes = new HashMap<>();
    private final Map<String, Set<String>> courseLikes = new HashMap<>();
    private final Map<String, List<String[]>> studyRecords = new HashMap<>();
    private final Map<String, Map<String, JsonArray>> answers = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();

    private GzkServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("gzk.data", "stubs/server/data.json")))) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        memberRoutes();
        courseRoutes();
        essayAndExamRoutes();
        poetryRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static GzkServer start(int port) {
        try {
            return new GzkServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("server did not start: " + e.getMessage(), e);
        }
    }

    public String hostUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String baseUrl() {
        return hostUrl() + "appManage/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The only way to make a user VIP (for a year) or to take it away. */
    public synchronized void setVip(String uid, boolean vip) {
        User u = users.get(uid);
        if (u == null) throw new IllegalArgumentException("unknown user " + uid);
        u.isVip = vip;
        u.vip = vip ? 1 : 0;
        u.vipEndTime = vip ? LocalDate.now().plusYears(1).toString() : "";
    }

    /** The last SMS code made for the phone number, or null. */
    public synchronized String codeFor(String account) {
        return smsCodes.get(account);
    }

    public static void main(String[] args) {
        GzkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("gzk server: " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            synchronized (this) {
                // Real WeChat OAuth answers these two paths on its own API host. Here the same
                // loopback server that serves /appManage/ answers them, so they are reached
                // through hostUrl rather than baseUrl.
                if (path.equals("/sns/oauth2/access_token")) {
                    send(ex, 200, "application/json", GSON.toJson(wxAccessToken(p)));
                } else if (path.equals("/sns/userinfo")) {
                    send(ex, 200, "application/json", GSON.toJson(wxUserInfo(p)));
                } else if (path.equals("/appManage/app/article/u/protocolInfo")) {
                    JsonObject doc = db.getAsJsonObject("protocols").getAsJsonObject(p.getOrDefault("protocolId", ""));
                    send(ex, doc == null ? 404 : 200, "text/html", doc == null ? "<html><body>协议不存在</body></html>"
                            : "<html><head><meta charset=\"utf-8\"><title>" + text(doc, "title") + "</title></head><body><h3>"
                            + text(doc, "title") + "</h3>" + text(doc, "body") + "</body></html>");
                } else if (path.startsWith("/appManage/") && routes.containsKey(path.substring(11))) {
                    send(ex, 200, "text/plain", envelope(routes.get(path.substring(11)), p));
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error");
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Base64 of {"success","statusCode","message","data"}, as the app's response interceptor decodes it. */
    private static String envelope(Function<Map<String, String>, Object> route, Map<String, String> p) {
        JsonObject env = new JsonObject();
        try {
            Object r = route.apply(p);
            Ok ok = r instanceof Ok ? (Ok) r : new Ok(r, "成功");
            env.addProperty("success", true);
            env.addProperty("statusCode", 1);
            env.addProperty("message", ok.message);
            env.add("data", GSON.toJsonTree(ok.data));
        } catch (Fail f) {
            env.addProperty("success", false);
            env.addProperty("statusCode", f.code);
            env.addProperty("message", f.getMessage());
            env.add("data", null);
        }
        return Base64.getEncoder().encodeToString(GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String key, String id) {
        return list(key).stream().filter(o -> text(o, "id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject need(String key, String id, String what) {
        JsonObject o = find(key, id);
        if (o == null) throw new Fail(0, what + "不存在");
        return o;
    }

    /** Empty filter matches everything. */
    private static boolean match(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static boolean like(String keyword, String text) {
        return keyword == null || text.contains(keyword);
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String key : drop) c.remove(key);
        return c;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            int v = Integer.parseInt(p.get(key));
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** BasePage {list, pageNo, pageSize, count} of the given items. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int no = num(p, "pageNo", 1), size = num(p, "pageSize", 10);
        JsonArray list = new JsonArray();
        items.stream().skip((long) (no - 1) * size).limit(size).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNo", no);
        page.addProperty("pageSize", size);
        page.addProperty("count", items.size());
        return page;
    }

    /** Children of pid, each with its own "child" list; isNnext is 0 when a node has children. */
    private JsonArray tree(String key, String parentField, String pid) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(key)) {
            if (!text(o, parentField).equals(pid)) continue;
            JsonObject node = o.deepCopy();
            JsonArray child = tree(key, parentField, text(o, "id"));
            node.add("child", child);
            node.addProperty("isNnext", child.size() == 0 ? 1 : 0);
            out.add(node);
        }
        return out;
    }

    /** The id and the ids of all nodes below it. */
    private Set<String> below(String key, String parentField, String id) {
        Set<String> ids = new HashSet<>(Collections.singleton(id));
        for (int n = 0; n != ids.size(); ) {
            n = ids.size();
            list(key).stream().filter(o -> ids.contains(text(o, parentField))).forEach(o -> ids.add(text(o, "id")));
        }
        return ids;
    }

    /** The user named by "uid"; -101 when it is unknown, or when it is missing and required. */
    private User user(Map<String, String> p, boolean required) {
        String uid = p.getOrDefault("uid", "");
        if (uid.isEmpty() && !required) return null;
        User u = users.get(uid);
        if (u == null) throw new Fail(-101, "用户不存在，请重新登录");
        return u;
    }

    private static <T> T of(Map<String, T> map, User u, T empty) {
        return map.computeIfAbsent(u.id, k -> empty);
    }

    private static boolean toggle(Set<String> set, String id) {
        if (set.remove(id)) return false;
        set.add(id);
        return true;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- WeChat OAuth (plain JSON)

    private JsonObject wxAccessToken(Map<String, String> p) {
        JsonObject r = new JsonObject();
        String code = p.getOrDefault("code", "");
        // Only an empty code is refused with 40029. Any other code is accepted, as many times as
        // it is sent, and appid, secret and grant_type are never read. The real endpoint takes a
        // code only once and checks the app's credentials.
        if (code.isEmpty()) {
            r.addProperty("errcode", 40029);
            r.addProperty("errmsg", "invalid code");
            return r;
        }
        // The openid comes from a hash of the code alone, so every new code gives a new openid,
        // and the login route then creates a new User for it. Real WeChat returns the same openid
        // for the same user and app, whatever the code.
        String openid = "o" + sha256("openid:" + code).substring(0, 27);
        String token = newId();
        // Tokens stay in wxTokens for the server's whole life and never expire here, although
        // expires_in reports 7200 seconds as the real reply does.
        wxTokens.put(token, openid);
        // Unlike the real success reply, this one carries no refresh_token or scope.
        r.addProperty("access_token", token);
        r.addProperty("expires_in", 7200);
        r.addProperty("openid", openid);
        r.addProperty("errmsg", "ok");
        return r;
    }

    private JsonObject wxUserInfo(Map<String, String> p) {
        JsonObject r = new JsonObject();
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty() || !openid.equals(wxTokens.get(p.getOrDefault("access_token", "")))) {
            r.addProperty("errcode", 40001);
            r.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
            return r;
        }
        // Only openid, nickname and headimgurl come back. The real userinfo reply also carries
        // sex, province, city, country and privilege, and gives the user's own nickname and avatar
        // rather than ones made from the openid.
        r.addProperty("openid", openid);
        r.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        // The avatar address is on the reserved example domain, so no image can be loaded from it.
        r.addProperty("headimgurl", "https://img.example/avatar/" + openid + ".png");
        return r;
    }

    // ---------------------------------------------------------------- member

    private void memberRoutes() {
        routes.put("app/member/u/sendCode", p -> {
            String account = p.getOrDefault("account", "");
            if (!account.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(account, code);
            // No SMS goes out: the six-digit code is only printed to standard output and kept in
            // smsCodes, where validCode and codeFor read it.
            System.out.println("[gzk] SMS code for " + account + ": " + code);
            return new Ok("验证码已发送", "验证码已发送");
        });
        routes.put("app/member/u/validCode", p -> {
            String account = p.getOrDefault("account", "");
            String code = smsCodes.get(account);
            if (code == null || !code.equals(p.get("code"))) throw new Fail(0, "验证码错误");
            smsCodes.remove(account);
            verified.add(account);
            return new Ok("验证成功", "验证成功");
        });
        routes.put("app/member/u/login", p -> {
            String openId = p.getOrDefault("openId", ""), account = p.getOrDefault("account", "");
            boolean wx = !openId.isEmpty();
            if (!wx && account.isEmpty()) throw new Fail(0, "登录参数有误");
            if (!wx && !verified.remove(account)) throw new Fail(0, "请先获取验证码");
            User u = users.values().stream().filter(x -> wx ? openId.equals(x.openId) : x.loginType == 2 && account.equals(x.account))
                    .findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.id = newId();
                u.loginType = wx ? 1 : 2;
                u.openId = openId;
                u.account = account;
                u.avatar = "";
                u.nickname = wx ? "微信用户" : account.substring(0, 3) + "****" + account.substring(7);
                users.put(u.id, u);
            }
            if (wx && !p.getOrDefault("nickname", "").isEmpty()) u.nickname = p.get("nickname");
            if (wx && !p.getOrDefault("avatar", "").isEmpty()) u.avatar = p.get("avatar");
            return new Ok(u, "登录成功");
        });
        routes.put("app/member/u/memberInfo", p -> user(p, true));
        routes.put("app/member/u/logout", p -> {
            user(p, true);
            return new Ok("退出成功", "退出成功");
        });
        routes.put("app/member/u/vipGoodsList", p -> list("vipGoods"));
        routes.put("app/member/u/vipInfo", p -> list("vipGoods").stream()
                .max(Comparator.comparingInt(g -> g.get("isHot").getAsInt())).orElse(null));
        routes.put("app/member/u/createWxOrder", p -> {
            JsonObject order = order(p, "WXPAY");
            Map<String, String> pay = new java.util.TreeMap<>();
            // The appid and partnerid are fixed placeholders, not the app's registered WeChat Pay
            // identifiers.
            pay.put("appid", "YOUR_WX_APP_ID");
            pay.put("partnerid", "YOUR_WX_MCH_ID");
            // The prepayid is built from the local order id and is never registered with WeChat
            // Pay, so the WeChat SDK cannot start a real payment with it.
            pay.put("prepayid", "wx" + text(order, "id"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", newId());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is a SHA-256 over the TreeMap's printed form, such as "{appid=...,
            // noncestr=..., ...}". WeChat Pay signs the sorted key=value pairs joined by &
            // together with the merchant key, so WeChat would not accept this sign.
            pay.put("sign", sha256(pay.toString()).toUpperCase());
            return pay;
        });
        routes.put("app/member/u/createAlipayOrder", p -> {
            JsonObject order = order(p, "ALIPAY");
            // In the real Alipay order string, out_trade_no, total_amount and subject sit inside a
            // biz_content JSON field, next to sign_type, timestamp and version. This string puts
            // them at the top level and has none of those fields.
            String info = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + text(order, "id")
                    + "&total_amount=" + text(order, "amount") + "&subject=" + URLEncoder.encode(text(order, "subject"), StandardCharsets.UTF_8);
            // The sign is a SHA-256 hex digest of the string, not Alipay's RSA signature, so the
            // Alipay SDK cannot complete a payment with it.
            return info + "&sign=" + sha256(info);
        });
        routes.put("app/member/u/appInfo", p -> db.get("appInfo"));
    }

    /** Stores an unpaid order of the goods for the user; nothing here ever pays it. */
    private JsonObject order(Map<String, String> p, String payType) {
        User u = user(p, true);
        JsonObject goods = need("vipGoods", p.getOrDefault("goodsId", ""), "商品");
        JsonObject order = new JsonObject();
        order.addProperty("id", newId());
        order.addProperty("uid", u.id);
        order.addProperty("goodsId", text(goods, "id"));
        order.addProperty("subject", text(goods, "name"));
        order.addProperty("amount", text(goods, "price"));
        order.addProperty("payType", payType);
        order.addProperty("status", "NOTPAY");
        orders.add(order);
        return order;
    }

    // ---------------------------------------------------------------- home, courses, study

    private void courseRoutes() {
        routes.put("app/article/u/bannerList", p -> list("banners"));
        routes.put("app/evideo/u/treeCourseCategory", p -> list("grades"));
        routes.put("app/evideo/u/listCourseCategory", p -> list("courseCategories").stream()
                .filter(c -> match(p.get("pid"), text(c, "pid"))).collect(Collectors.toList()));
        routes.put("app/evideo/u/listCourseList", p -> page(list("courses").stream()
                .filter(c -> match(p.get("pid"), text(c, "categoryId"))
                        || p.getOrDefault("pid", "").equals(text(find("courseCategories", text(c, "categoryId")), "pid")))
                .filter(c -> like(p.get("name"), text(c, "name"))).collect(Collectors.toList()), p));
        routes.put("app/evideo/u/courseInfo", p -> {
            JsonObject course = need("courses", p.getOrDefault("id", ""), "课程");
            User u = user(p, false);
            if (u != null) {
                List<String[]> records = of(studyRecords, u, new ArrayList<>());
                String today = LocalDate.now().toString();
                records.removeIf(r -> r[0].equals(text(course, "id")) && r[1].equals(today));
                records.add(0, new String[]{text(course, "id"), today});
            }
            JsonObject info = new JsonObject();
            info.add("course", course);
            info.add("classHourList", page(list("classHours").stream().filter(h -> text(h, "courseId").equals(text(course, "id")))
                    .sorted(Comparator.comparingInt(h -> h.get("sort").getAsInt())).collect(Collectors.toList()), p));
            return info;
        });
        routes.put("app/study/u/studyRecordList", p -> {
            User u = user(p, true);
            List<JsonObject> out = new ArrayList<>();
            if ("2".equals(p.get("recordType"))) {
                List<String> ids = new ArrayList<>(of(courseLikes, u, new LinkedHashSet<>()));
                Collections.reverse(ids);
                ids.forEach(id -> out.add(find("courses", id)));
            } else {
                for (String[] r : of(studyRecords, u, new ArrayList<>())) {
                    if (!match(p.get("createDate"), r[1])) continue;
                    JsonObject c = find("courses", r[0]).deepCopy();
                    c.addProperty("createDate", r[1]);
                    out.add(c);
                }
            }
            return page(out, p);
        });
        routes.put("app/study/u/collect", p -> {
            User u = user(p, true);
            JsonObject course = need("courses", p.getOrDefault("id", ""), "课程");
            boolean added = toggle(of(courseLikes, u, new LinkedHashSet<>()), text(course, "id"));
            return new Ok(added ? "1" : "0", added ? "收藏成功" : "删除成功");
        });
        routes.put("app/formula/u/categoryTree", p -> tree("formulaCategories", "parentId", p.getOrDefault("pId", "")));
        routes.put("app/formula/u/formulaList", p -> {
            Set<String> ids = below("formulaCategories", "parentId", p.getOrDefault("categoryId", ""));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : list("formulas")) {
                if (!ids.contains(text(f, "categoryId"))) continue;
                List<JsonObject> path = new ArrayList<>();
                for (JsonObject c = find("formulaCategories", text(f, "categoryId")); c != null; c = find("formulaCategories", text(c, "parentId"))) {
                    path.add(0, c);
                }
                JsonObject cat = new JsonObject(), last = path.get(path.size() - 1);
                cat.addProperty("id", text(last, "id"));
                cat.addProperty("title", text(last, "cname"));
                cat.addProperty("parentId", text(last, "parentId"));
                cat.addProperty("level", path.size());
                cat.addProperty("parentIds", text(path.get(0), "parentId") + ","
                        + path.stream().limit(path.size() - 1).map(c -> text(c, "id") + ",").collect(Collectors.joining()));
                JsonObject bean = f.deepCopy();
                bean.add("formulaCategory", cat);
                bean.addProperty("parentNames", path.stream().map(c -> text(c, "cname")).collect(Collectors.joining("/")));
                out.add(bean);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- essays, exam papers

    private void essayAndExamRoutes() {
        Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject e) -> e.get("years").getAsInt()).reversed();
        routes.put("app/essay/u/homeEssaysList", p -> list("essays").stream().sorted(newest).limit(3).collect(Collectors.toList()));
        routes.put("app/essay/u/yearList", p -> list("essays").stream().sorted(newest).map(e -> text(e, "years"))
                .distinct().collect(Collectors.toList()));
        routes.put("app/essay/u/essayList", p -> page(list("essays").stream().sorted(newest)
                .filter(e -> match(p.get("years"), text(e, "years"))).collect(Collectors.toList()), p));
        routes.put("app/essay/u/modelTextList", p -> list("modelTexts").stream()
                .filter(m -> text(m, "essayId").equals(p.getOrDefault("essayId", ""))).collect(Collectors.toList()));
        routes.put("app/exam/u/paperMenu", p -> db.get("paperMenu"));
        routes.put("app/exam/u/paperList", p -> page(list("papers").stream()
                .filter(x -> match(p.get("paperType"), text(x, "paperType")) && match(p.get("years"), text(x, "years"))
                        && match(p.get("areaName"), text(x, "areaName")) && match(p.get("courseId"), text(x, "courseId"))
                        && like(p.get("paperTitle"), text(x, "paperTitle")))
                .map(x -> copy(x, "topics")).collect(Collectors.toList()), p));
        routes.put("app/exam/u/paperInfo", p -> {
            JsonObject paper = need("papers", p.getOrDefault("id", ""), "试卷");
            User u = user(p, false);
            JsonArray topics = paper.getAsJsonArray("topics").deepCopy();
            JsonArray mine = u == null ? null : of(answers, u, new HashMap<>()).get(text(paper, "id"));
            if (mine != null) {
                for (JsonElement t : topics) {
                    for (JsonElement a : mine) {
                        if (text(a.getAsJsonObject(), "id").equals(text(t.getAsJsonObject(), "id"))) {
                            String answer = text(a.getAsJsonObject(), "answer");
                            t.getAsJsonObject().addProperty("myAnswer", answer);
                            // a material question's parts get their own answers back, as the app joined them: "B,A"
                            String[] parts = answer.split(",", -1);
                            JsonArray subs = t.getAsJsonObject().getAsJsonArray("customList");
                            for (int i = 0; subs != null && i < subs.size() && i < parts.length; i++) {
                                subs.get(i).getAsJsonObject().addProperty("myAnswer", parts[i]);
                            }
                        }
                    }
                }
            }
            JsonObject model = new JsonObject();
            model.add("paper", copy(paper, "topics"));
            model.add("topicList", topics);
            return model;
        });
        routes.put("app/exam/u/commitAnswer", p -> {
            User u = user(p, true);
            JsonObject paper = need("papers", p.getOrDefault("id", ""), "试卷");
            JsonArray given;
            try {
                given = JsonParser.parseString(p.getOrDefault("answers", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(0, "答案格式有误");
            }
            of(answers, u, new HashMap<>()).put(text(paper, "id"), given);
            int right = 0, total = paper.getAsJsonArray("topics").size();
            for (JsonElement t : paper.getAsJsonArray("topics")) {
                boolean material = "3".equals(text(t.getAsJsonObject(), "topicType"));
                String key = norm(text(t.getAsJsonObject(), "answer"), material);
                for (JsonElement a : given) {
                    JsonObject answer = a.getAsJsonObject();
                    if (!key.isEmpty() && text(answer, "id").equals(text(t.getAsJsonObject(), "id")) && norm(text(answer, "answer"), material).equals(key)) {
                        right++;
                    }
                }
            }
            return new Ok(right + "/" + total, "提交成功");
        });
        routes.put("app/exam/u/exKnowTree", p -> tree("knowTree", "pId", p.getOrDefault("id", "").isEmpty() ? "0" : p.get("id")));
    }

    /**
     * An answer as a sorted set of letters/characters without separators: "D,A" and "ad" both give "AD". A material
     * question's answer keeps its parts apart and in order, each part sorted: "B, a" gives "B,A", "A,B" stays "A,B".
     */
    private static String norm(String answer, boolean material) {
        List<String> parts = new ArrayList<>();
        for (String part : material ? answer.split("[,，]", -1) : new String[]{answer}) {
            parts.add(part.toUpperCase().replaceAll("[\\s,，]", "").chars().sorted()
                    .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
        }
        return String.join(",", parts);
    }

    // ---------------------------------------------------------------- poetry

    private void poetryRoutes() {
        routes.put("app/poetry/u/typeTree", p -> tree("poetryTypes", "pId", "0"));
        routes.put("app/poetry/u/typeContentList", p -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list("poetryTypes")) {
                if (!text(t, "pId").equals(p.getOrDefault("typeId", ""))) continue;
                JsonObject node = t.deepCopy();
                JsonArray content = new JsonArray();
                poems(Collections.singletonMap("typeId", text(t, "id")), null).forEach(content::add);
                node.add("contentList", content);
                out.add(node);
            }
            return out;
        });
        routes.put("app/poetry/u/chaodaiList", p -> list("dynasties"));
        routes.put("app/poetry/u/formList", p -> list("forms"));
        routes.put("app/poetry/u/authorList", p -> page(list("poets").stream()
                .filter(a -> match(p.get("chaodaiId"), text(a, "chaodaiId")) && like(p.get("authorName"), text(a, "authorName")))
                .map(this::poet).collect(Collectors.toList()), p));
        routes.put("app/poetry/u/poetryList", p -> page(poems(p, null), p));
        routes.put("app/poetry/u/collectList", p -> {
            User u = user(p, true);
            List<String> ids = new ArrayList<>(of(poemLikes, u, new LinkedHashSet<>()));
            Collections.reverse(ids);
            List<JsonObject> out = new ArrayList<>();
            for (String id : ids) {
                JsonObject bean = poemBean(find("poems", id), u);
                bean.addProperty("contentId", id);
                bean.addProperty("contentTitle", text(bean, "title"));
                out.add(bean);
            }
            return page(out, p);
        });
        routes.put("app/poetry/u/poetryInfo", p -> {
            JsonObject poem = need("poems", p.getOrDefault("id", ""), "作品");
            User u = user(p, false);
            if (poem.get("isVip").getAsBoolean() && (u == null || !u.isVip)) throw new Fail(528, NOT_VIP);
            JsonObject des = new JsonObject();
            JsonObject content = poemBean(poem, u);
            content.add("content", poem.get("content"));
            des.add("content", content);
            des.add("author", poet(find("poets", text(poem, "authorId"))));
            JsonArray intros = new JsonArray(), keyed = new JsonArray();
            poem.getAsJsonArray("intros").forEach(i -> (text(i.getAsJsonObject(), "introKey").isEmpty() ? intros : keyed).add(i));
            des.add("introList", intros);
            des.add("introKeyList", keyed);
            return des;
        });
        routes.put("app/poetry/u/collect", p -> {
            User u = user(p, true);
            JsonObject poem = need("poems", p.getOrDefault("id", ""), "作品");
            return new Ok(null, toggle(of(poemLikes, u, new LinkedHashSet<>()), text(poem, "id")) ? "收藏成功" : "取消收藏成功");
        });
        routes.put("app/poetry/u/authorInfo", p -> {
            JsonObject poet = need("poets", p.getOrDefault("authorId", ""), "作者");
            User u = user(p, false);
            if (poet.get("isVip").getAsBoolean() && (u == null || !u.isVip)) throw new Fail(528, NOT_VIP);
            return list("authorIntros").stream().filter(i -> text(i, "authorId").equals(text(poet, "id")))
                    .map(i -> copy(i, "authorId")).collect(Collectors.toList());
        });
    }

    /** Poems filtered by title, authorId, chaodaiId, typeId (with its sub-types) and formId. */
    private List<JsonObject> poems(Map<String, String> p, User u) {
        Set<String> types = below("poetryTypes", "pId", p.getOrDefault("typeId", ""));
        return list("poems").stream().filter(x -> {
            JsonObject author = find("poets", text(x, "authorId"));
            boolean typed = p.getOrDefault("typeId", "").isEmpty();
            for (JsonElement t : x.getAsJsonArray("typeIds")) typed |= types.contains(t.getAsString());
            return typed && like(p.get("title"), text(x, "title")) && match(p.get("authorId"), text(x, "authorId"))
                    && match(p.get("chaodaiId"), text(author, "chaodaiId")) && match(p.get("formId"), text(x, "formId"));
        }).map(x -> poemBean(x, u)).collect(Collectors.toList());
    }

    /** PoetryBean without its text (poetryInfo alone gives that): authorName, chaodai and the user's isLike (1 = collected). */
    private JsonObject poemBean(JsonObject poem, User u) {
        JsonObject author = find("poets", text(poem, "authorId"));
        JsonObject bean = copy(poem, "intros", "typeIds", "content");
        bean.addProperty("authorName", text(author, "authorName"));
        bean.addProperty("chaodai", text(find("dynasties", text(author, "chaodaiId")), "name"));
        bean.addProperty("isLike", u != null && of(poemLikes, u, new LinkedHashSet<>()).contains(text(poem, "id")) ? 1 : 0);
        return bean;
    }

    /** PoetBean: the poet with the dynasty's name. */
    private JsonObject poet(JsonObject poet) {
        JsonObject bean = poet.deepCopy();
        bean.addProperty("chaodai", text(find("dynasties", text(poet, "chaodaiId")), "name"));
        return bean;
    }
}
