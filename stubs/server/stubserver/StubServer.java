/*
 * Stand-in for the app's backend API (the endpoints of com.sy.shanyue.app.network.ApiService),
 * which is not here. A small HTTP server on the loopback interface: it takes the app's
 * form-encoded POSTs, works on its own state seeded from seed.json beside this file, and answers
 * in the envelope that com.baseframe.enity.HttpResult reads: {"code":200,"msg":"...","data":...}.
 * A request that needs a user and carries no valid token gets code 401; bad input gets 400.
 * The verification code of /Chuanglansend/getCode is printed to the log (stand-in for the SMS
 * gateway). /Useraccount/userWechatLogin takes the codes that the WeChat stand-in makes. /img/*
 * answers a plain one-colour PNG for every picture address it hands out.
 *
 * Alone, from the project root (Gson 2.8.5 is the version the build puts on the class path):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/server/stubserver/StubServer.java 8080
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    /** The seeded user who can log in. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    /** Answer codes: success, "token no longer valid", any other refusal. */
    public static final int OK = 200, TOKEN_INVALID = 401, BAD_REQUEST = 400;
    static final long CODE_VALID_MS = 10 * 60 * 1000;
    /** A login code of the WeChat stand-in (stubs/java): its user's account, a dash, 8 hex digits. */
    static final Pattern WECHAT_CODE = Pattern.compile("(o[0-9a-f]{16})-[0-9a-f]{8}");

    private static StubServer shared;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> uid
    private final Map<String, String[]> codes = new HashMap<>();     // phone#type -> {code, made at ms}
    private final Set<String> down = ConcurrentHashMap.newKeySet();  // paths that answer 503
    private final SecureRandom random = new SecureRandom();
    private JsonObject db;

    interface Handler {
        JsonElement handle(Map<String, String> p, JsonObject user);
    }

    static class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StubServer(int port) throws IOException {
        routes();
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts once per class loader on a free port and points the app at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("shanyue.api.url", shared.url());
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("backend stand-in listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- state and test access

    /** Re-seeds the state from seed.json; tokens and codes are dropped. */
    public synchronized void reset() {
        try (InputStream in = seed()) {
            db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        resolveTimes(db, System.currentTimeMillis());
        tokens.clear();
        codes.clear();
        down.clear();
    }

    /** Requests to this path fail with HTTP 503, as with a server that is down, until reset or up again. */
    public void setDown(String path, boolean isDown) {
        if (isDown) down.add(path); else down.remove(path);
    }

    private static InputStream seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/stubserver/seed.json"));
    }

    /** Logs the user with this phone in, as /Useraccount/userPhoneLogin would; returns the token. */
    public synchronized String tokenFor(String phone) {
        return login(userByPhone(phone)).get("token").getAsString();
    }

    /** Whether this token is still valid (logged in and not logged out). */
    public synchronized boolean knows(String token) {
        return tokens.containsKey(token);
    }

    /** The verification code last made for this phone and type, or null. */
    public synchronized String lastCode(String phone, int type) {
        String[] code = codes.get(phone + "#" + type);
        return code == null ? null : code[0];
    }

    /** The live state of the user with this phone (profile, masterid, records, collections). */
    public synchronized JsonObject user(String phone) {
        return userByPhone(phone);
    }

    public synchronized String uid(String phone) {
        return str(userByPhone(phone), "uid");
    }

    /** The live list of feedback entries {uid, phone, desc, create_time}. */
    public synchronized JsonArray feedback() {
        return db.getAsJsonArray("feedback");
    }

    /** The live config answered by /Index/getIndexSuspConfig. */
    public synchronized JsonObject config() {
        return db.getAsJsonObject("config");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        if (path.startsWith("/img/")) {
            out = png(path);
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (down.contains(path)) {
            status = 503;
            out = "down".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject answer = new JsonObject();
            synchronized (this) {
                try {
                    Route route = routes.get(path);
                    if (route == null) {
                        status = 404;
                        throw new ApiError(404, "接口不存在：" + path);
                    }
                    Map<String, String> p = params(ex);
                    JsonObject user = userByUid(tokens.get(p.get("token")));
                    if (route.needsUser && user == null) {
                        throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
                    }
                    JsonElement data = route.handler.handle(p, user);
                    answer.addProperty("code", OK);
                    answer.addProperty("msg", "成功");
                    answer.add("data", data);
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                }
            }
            out = gson.toJson(answer).replace("{root}", url()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The query and the form body; a field the app sends keeps its first value. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A placeholder picture: one light colour, picked from the address. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.25f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void log(String line) {
        System.out.println("[StubServer] " + line);
    }

    // ---------------------------------------------------------------- endpoints

    private void open(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    private void user(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    private void routes() {
        // ----- account
        open("/Useraccount/userPhoneLogin", (p, u) -> {
            JsonObject user = registered(p.get("phone"));
            if (!user.has("password") || !str(user, "password").equals(p.get("password"))) {
                throw bad("密码错误");
            }
            return login(user);
        });
        open("/Useraccount/userWechatLogin", (p, u) -> {
            Matcher code = WECHAT_CODE.matcher(nonEmpty(p, "code", "微信授权失败").trim());
            if (!code.matches()) throw bad("微信授权码无效");
            JsonObject user = null;
            int lastUid = 0;
            for (JsonElement e : db.getAsJsonArray("users")) {
                if (str(e.getAsJsonObject(), "wechat").equals(code.group(1))) user = e.getAsJsonObject();
                lastUid = Math.max(lastUid, Integer.parseInt(str(e.getAsJsonObject(), "uid")));
            }
            if (user == null) {
                // The first login of this WeChat account makes its user.
                user = new JsonObject();
                user.addProperty("uid", String.valueOf(lastUid + 1));
                user.addProperty("wechat", code.group(1));
                user.addProperty("name", "微信用户");
                user.addProperty("wechat_bound", 1);
                db.getAsJsonArray("users").add(user);
            }
            return login(user);
        });
        open("/Chuanglansend/getCode", (p, u) -> {
            String phone = nonEmpty(p, "phone", "请输入手机号");
            int type = integer(p, "type");
            if (!phone.matches("1\\d{10}")) throw bad("手机号格式不正确");
            if (type == 1) registered(phone);
            else if (type == 2 && userByPhone(phone) != null) throw bad("该手机号已被绑定");
            else if (type != 2) throw bad("验证码类型错误");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
            log("verification code for " + phone + " (type " + type + "): " + code);
            return null;
        });
        open("/Useraccount/resetPassword", (p, u) -> {
            JsonObject user = registered(p.get("phone"));
            String password = nonEmpty(p, "password", "请输入新密码");
            useCode(p.get("phone"), 1, p.get("code"));
            user.addProperty("password", password);
            return login(user);
        });
        user("/Useraccount/bindingPhone", (p, u) -> {
            String phone = nonEmpty(p, "phone", "请输入手机号");
            String password = nonEmpty(p, "password", "请输入密码");
            if (userByPhone(phone) != null) throw bad("该手机号已被绑定");
            useCode(phone, 2, p.get("code"));
            u.addProperty("phone", phone);
            u.addProperty("password", password);
            return null;
        });
        user("/Useraccount/userLoginOut", (p, u) -> {
            tokens.remove(p.get("token"));
            return null;
        });

        // ----- profile, master, feedback, reports
        user("/Userinfo/setUserInfos", (p, u) -> {
            String name = nonEmpty(p, "name", "昵称不能为空").trim();
            int sex = integer(p, "sex");
            if (name.isEmpty()) throw bad("昵称不能为空");
            if (sex < 0 || sex > 2) throw bad("性别参数错误");
            u.addProperty("name", name);
            u.addProperty("sex", sex);
            return null;
        });
        user("/Userinfo/bindingMasterId", (p, u) -> {
            JsonObject master = userByUid(nonEmpty(p, "user_id", "请输入师傅的邀请码").trim());
            if (master == null) throw bad("邀请码不存在");
            if (master == u) throw bad("不能绑定自己为师傅");
            if (!str(u, "masterid").isEmpty()) throw bad("您已经绑定过师傅了");
            if (str(master, "masterid").equals(str(u, "uid"))) throw bad("不能绑定自己的徒弟为师傅");
            u.addProperty("masterid", str(master, "uid"));
            return null;
        });
        open("/Userinfo/addUserFeedbackInfo", (p, u) -> {
            String desc = p.getOrDefault("desc", "").trim();
            if (desc.isEmpty()) throw bad("反馈内容不能为空");
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", u == null ? "" : str(u, "uid"));
            entry.addProperty("phone", p.getOrDefault("phone", ""));
            entry.addProperty("desc", desc);
            entry.addProperty("create_time", now());
            db.getAsJsonArray("feedback").add(entry);
            return null;
        });
        user("/Index/addUserShareRecord", (p, u) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("aid", nonEmpty(p, "aid", "缺少文章id"));
            entry.addProperty("share_time", p.get("share_time"));
            entry.addProperty("type", integer(p, "type"));
            entry.addProperty("create_time", now());
            list(u, "share_records").add(entry);
            return null;
        });
        user("/Disciple/addShareRecord", (p, u) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("create_time", now());
            list(u, "invite_shares").add(entry);
            return null;
        });
        user("/Index/addUserAwakenRecord", (p, u) -> {
            int type = integer(p, "type");
            String student = p.getOrDefault("student_uid", "");
            if (type != 1 && type != 2) throw bad("上报类型错误");
            if (type == 2 && !disciples(u).contains(userByUid(student))) throw bad("该用户不是您的徒弟");
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type);
            entry.addProperty("student_uid", student);
            entry.addProperty("create_time", now());
            list(u, "awaken_records").add(entry);
            return null;
        });

        // ----- the user's lists
        user("/Money/getWithdrawInfo", (p, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("istrue", u.has("wechat_bound") && u.get("wechat_bound").getAsInt() == 1 ? 1 : 2);
            return o;
        });
        user("/Userinfo/getUserGoldLists", (p, u) -> records(u, "gold_records", p));
        user("/Userinfo/getUserProfitLists", (p, u) -> records(u, "money_records", p));
        user("/Userinfo/getUserDiscipleRankList", (p, u) -> {
            int type = integer(p, "type");
            if (type != 1 && type != 2) throw bad("榜单类型错误");
            long since = System.currentTimeMillis() - (type == 1 ? 7L : 30L) * 24 * 3600 * 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : disciples(u)) {
                int fen = 0, num = 0;
                for (JsonElement r : list(d, "rewards")) {
                    if (toMillis(r.getAsJsonObject().get("create_time").getAsLong()) >= since) {
                        fen += r.getAsJsonObject().get("money").getAsInt();
                        num++;
                    }
                }
                if (num == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_id", str(d, "uid"));
                row.addProperty("num", String.valueOf(num));
                row.addProperty("money", fen / 100.0);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("money").getAsDouble()).reversed());
            JsonObject o = new JsonObject();
            o.add("lists", gson.toJsonTree(rows));
            return o;
        });
        user("/Userinfo/getUserCollectLists", (p, u) -> {
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement c : list(u, "collections")) {
                JsonObject a = article(str(c.getAsJsonObject(), "tid"));
                if (a == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("tid", str(a, "id"));
                item.addProperty("title", str(a, "title"));
                item.addProperty("litpic", str(a, "litpic1"));
                item.addProperty("type", a.get("type").getAsInt());
                items.add(item);
            }
            return page(items, p);
        });
        open("/Usercollect/getUserPlayFriend", (p, u) -> {
            // Numbers in whatever form the contacts hold them: "+86 139-0013-9001" is 13900139001.
            Set<JsonObject> friends = new LinkedHashSet<>();
            Matcher m = Pattern.compile("(\\+?86[ -]?)?1([ -]?\\d){10}").matcher(p.getOrDefault("datalists", ""));
            while (m.find()) {
                String digits = m.group().replaceAll("\\D", "");
                JsonObject friend = userByPhone(digits.substring(Math.max(0, digits.length() - 11)));
                if (friend != null && friend != u) friends.add(friend);
            }
            JsonArray lists = new JsonArray();
            for (JsonObject friend : friends) {
                JsonObject item = new JsonObject();
                item.addProperty("name", str(friend, "name"));
                item.addProperty("phone", str(friend, "phone"));
                lists.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            return o;
        });

        // ----- content
        open("/Index/getIndexSuspConfig", (p, u) -> db.get("config"));
        open("/Index/getUserClassList", (p, u) -> {
            int type = integer(p, "type");
            JsonArray lists = new JsonArray();
            for (JsonElement c : db.getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("type").getAsInt() != type) continue;
                JsonObject tab = new JsonObject();
                tab.add("cid", c.getAsJsonObject().get("cid"));
                tab.add("name", c.getAsJsonObject().get("name"));
                lists.add(tab);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            return o;
        });
        open("/Index/getArticleList", (p, u) -> {
            int type = integer(p, "type");
            String cid = String.valueOf(integer(p, "cid"));
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject a : articlesNewestFirst()) {
                if (a.get("type").getAsInt() == type && (cid.equals("-1") || str(a, "cid").equals(cid))) {
                    items.add(a);
                }
            }
            return page(items, p);
        });
        open("/Index/getSearchHotList", (p, u) -> {
            JsonArray lists = new JsonArray();
            for (JsonElement w : db.getAsJsonArray("hot_words")) {
                JsonObject item = new JsonObject();
                item.add("name", w);
                lists.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            return o;
        });
        open("/Index/getSearchList", (p, u) -> {
            String title = nonEmpty(p, "title", "请输入搜索内容").trim();
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject a : articlesNewestFirst()) {
                if (a.get("type").getAsInt() != 1 || !str(a, "title").contains(title)) continue;
                JsonObject item = a.deepCopy();
                item.addProperty("visitnum", str(a, "visitnum"));
                item.addProperty("create_time", str(a, "publish_time"));
                items.add(item);
            }
            return page(items, p);
        });
        open("/Adinfo/getGaoJiaAdLists", (p, u) -> {
            JsonArray lists = new JsonArray();
            for (JsonElement ad : db.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("gaojia").getAsInt() == 1) lists.add(ad);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            return o;
        });
        open("/Adinfo/getAdDetailInfo", (p, u) -> {
            String id = nonEmpty(p, "id", "缺少广告id");
            for (JsonElement ad : db.getAsJsonArray("ads")) {
                if (str(ad.getAsJsonObject(), "id").equals(id)) {
                    JsonObject o = new JsonObject();
                    o.add("articleinfo", ad);
                    return o;
                }
            }
            throw bad("广告不存在");
        });
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("uid", str(user, "uid"));
        return o;
    }

    /** Checks and spends the code last made for phone and type. */
    private void useCode(String phone, int type, String given) {
        String[] code = codes.get(phone + "#" + type);
        if (given == null || given.trim().isEmpty()) throw bad("请输入验证码");
        if (code == null) throw bad("请先获取验证码");
        if (System.currentTimeMillis() - Long.parseLong(code[1]) > CODE_VALID_MS) throw bad("验证码已过期，请重新获取");
        if (!code[0].equals(given.trim())) throw bad("验证码错误");
        codes.remove(phone + "#" + type);
    }

    /** Gold or money records of one kind (type 1 income, 2 spending or withdrawal), newest first. */
    private JsonObject records(JsonObject u, String key, Map<String, String> p) {
        int type = integer(p, "type");
        if (type != 1 && type != 2) throw bad("明细类型错误");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<JsonElement> items = new ArrayList<>();
        int today = 0, total = 0;
        for (JsonElement e : list(u, key)) {
            JsonObject r = e.getAsJsonObject();
            int money = r.get("money").getAsInt();
            if (r.get("type").getAsInt() == 1) {
                total += money;
                if (toMillis(r.get("create_time").getAsLong()) >= midnight.getTimeInMillis()) today += money;
            }
            if (r.get("type").getAsInt() == type) items.add(r);
        }
        items.sort(Comparator.comparingLong((JsonElement r) -> r.getAsJsonObject().get("create_time").getAsLong()).reversed());
        JsonObject o = page(items, p);
        o.addProperty("today_size", today);
        o.addProperty("total_size", total);
        JsonObject newest = articlesNewestFirst().stream().filter(a -> a.get("type").getAsInt() == 1).findFirst().orElse(null);
        if (newest != null) {
            JsonObject jump = new JsonObject();
            jump.addProperty("cid", str(newest, "cid"));
            jump.addProperty("id", str(newest, "id"));
            o.add("jumpinfo", jump);
        }
        return o;
    }

    private JsonObject page(List<JsonElement> all, Map<String, String> p) {
        int size = db.get("page_size").getAsInt();
        int page = Math.max(1, integer(p, "page"));
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) lists.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("lists", lists);
        o.addProperty("total_page", (all.size() + size - 1) / size);
        return o;
    }

    private List<JsonObject> articlesNewestFirst() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : db.getAsJsonArray("articles")) list.add(a.getAsJsonObject());
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("publish_time").getAsLong()).reversed());
        return list;
    }

    private JsonObject article(String id) {
        for (JsonElement a : db.getAsJsonArray("articles")) {
            if (str(a.getAsJsonObject(), "id").equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> disciples(JsonObject master) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "masterid").equals(str(master, "uid"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "phone").equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject userByUid(String uid) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject registered(String phone) {
        JsonObject user = phone == null || phone.isEmpty() ? null : userByPhone(phone);
        if (user == null) throw bad("该手机号未注册");
        return user;
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String nonEmpty(Map<String, String> p, String key, String message) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) throw bad(message);
        return value;
    }

    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            throw bad("参数错误：" + key);
        }
    }

    private static ApiError bad(String message) {
        return new ApiError(BAD_REQUEST, message);
    }

    /** Timestamps handed to the app (publish_time, create_time) are in seconds. */
    static long stamp(long ms) {
        return ms / 1000;
    }

    static long toMillis(long timestamp) {
        return timestamp * 1000;
    }

    static long now() {
        return stamp(System.currentTimeMillis());
    }

    /** Turns every seed key "X_minutes_ago" into the timestamp "X". */
    private static void resolveTimes(JsonElement e, long nowMs) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) resolveTimes(item, nowMs);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("_minutes_ago")) {
                    long ms = nowMs - o.remove(key).getAsLong() * 60_000;
                    o.addProperty(key.substring(0, key.length() - "_minutes_ago".length()), stamp(ms));
                } else {
                    resolveTimes(o.get(key), nowMs);
                }
            }
        }
    }
}
