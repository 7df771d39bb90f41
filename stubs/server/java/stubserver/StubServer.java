/*
 * Replacement of the app's server, for runs and tests on this machine (the real one cannot be had).
 * It answers on 127.0.0.1 every path the app posts to, computing each reply from seed.json and from
 * what users did, held in memory. Every call is a POST with a JSON body (multipart for
 * api/logic/headimg) and gets HTTP 200 with {"status":..., "msg":..., "data":...}: status 200 when
 * done (business refusals the screens check themselves are 200 too), 401 when the token sent is not
 * MD5(latest random + userid) of that user, any other status when refused (msg says why).
 * GET serves the files it names: placeholder PNGs (img/...), uploaded avatars (upload/...) and the
 * web pages of subjects (special/<spid>).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    /** The app's current version (api/other/update); tests may raise it. reset() restores the seed's. */
    public static volatile int version;

    private static final Gson GSON = new Gson();
    private static final Random RND = new Random();
    private static final String[] LEVELS = {"", "小学", "初中", "高中"};
    private static HttpServer server;
    private static String base;
    private static Seed seed;
    private static final Map<String, Course> courses = new LinkedHashMap<>();
    private static final Map<String, Teacher> teachers = new LinkedHashMap<>();
    private static final Map<String, Special> specials = new LinkedHashMap<>();
    private static final Map<String, Exercise> exercises = new HashMap<>();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final List<Map<String, Object>> comments = new ArrayList<>(), feedback = new ArrayList<>(), orders = new ArrayList<>();
    private static int nextId;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one), once per JVM; returns its base URL ending in "/". */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            if (seed == null) reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ex -> {
                try {
                    handle(ex);
                } finally {
                    ex.close();
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Forgets everything users did and reloads the seed data. */
    public static synchronized void reset() {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        version = seed.version;
        courses.clear();
        teachers.clear();
        specials.clear();
        exercises.clear();
        users.clear();
        codes.clear();
        files.clear();
        comments.clear();
        feedback.clear();
        orders.clear();
        for (Teacher t : seed.teachers) teachers.put(t.tid, t);
        for (Special s : seed.specials) specials.put(s.spid, s);
        for (Course c : seed.courses) {
            courses.put(c.vid, c);
            for (Exercise e : c.exercises) {
                e.vid = c.vid;
                exercises.put(e.exid, e);
            }
        }
        nextId = 1;
        for (User u : seed.users) {
            u.password = md5(u.password);
            users.put(u.userid, u);
            nextId = Math.max(nextId, Integer.parseInt(u.userid) + 1);
        }
    }

    /** The code last texted to this phone (what its owner reads in the SMS), null if none is pending. */
    public static synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            serve(ex, path);
            return;
        }
        Map<String, Object> reply;
        try {
            Map<String, String> p = new HashMap<>();
            byte[] file = read(ex, p);
            checkToken(path, p);
            reply = envelope(200, "success", answer(path, p, file));
        } catch (Refusal r) {
            reply = envelope(r.status, r.getMessage(), r.data);
        } catch (RuntimeException e) {
            reply = envelope(500, "服务器错误: " + e, null);
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    /** Reads the JSON or multipart body into p (every value as a String); returns the uploaded file, if any. */
    private static byte[] read(HttpExchange ex, Map<String, String> p) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            byte[] file = null;
            for (String part : new String(buf.toByteArray(), ISO_8859_1).split("--" + Pattern.quote(boundary.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (part.substring(0, h).contains("filename=")) file = value.getBytes(ISO_8859_1);
                else p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
            return file;
        }
        JsonObject json;
        try {
            json = GSON.fromJson(new String(buf.toByteArray(), UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            throw new Refusal(400, "请求格式错误", null);
        }
        if (json != null) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                else if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().toString());
            }
        }
        return null;
    }

    /** A token that is not the current one of the user it comes with (or of any user) gets 401. */
    private static void checkToken(String path, Map<String, String> p) {
        String token = p.get("token");
        if (empty(token) || path.startsWith("api/user/") || path.equals("api/logic/code")) return;
        String uid = p.get(path.equals("api/logic/headimg") ? "id" : "userid");
        for (User u : users.values()) {
            if ((uid == null || u.userid.equals(uid)) && u.random != null && token.equals(md5(u.random + u.userid))) return;
        }
        throw new Refusal(401, "登录失效,该账号已在其他设备登录", null);
    }

    private static Object answer(String path, Map<String, String> p, byte[] file) {
        User u;
        Course c;
        switch (path) {
            // Accounts
            case "api/other/update":
                return map("version", version, "content", seed.update_content, "url", seed.update_url, "require", seed.update_require);
            case "api/logic/code":
                return map("code", issueCode(p.get("mobile")));
            case "api/user/find_code":
                byPhone(p.get("mobile"));
                return map("code", issueCode(p.get("mobile")));
            case "api/user/reg": {
                String phone = p.get("mobile");
                if (!phoneOk(phone)) throw new Refusal(400, "手机号码格式不正确", null);
                for (User o : users.values()) {
                    if (o.phone.equals(phone)) throw new Refusal(200, "手机号已注册", map("error_msg", "手机号已注册"));
                }
                checkCode(phone, p.get("code"));
                if (empty(p.get("password"))) throw new Refusal(400, "请输入密码", null);
                u = new User();
                u.userid = String.valueOf(nextId++);
                u.phone = phone;
                u.password = p.get("password");
                u.balance = new BigDecimal(seed.start_balance);
                users.put(u.userid, u);
                codes.remove(phone);
                return map("error_msg", "", "userid", u.userid);
            }
            case "api/user/login":
                u = byPhone(p.get("username"));
                if (!u.password.equals(p.get("password"))) throw new Refusal(200, "密码错误", map());
                u.random = UUID.randomUUID().toString().replace("-", "");
                return map("userid", u.userid, "random", u.random, "isnew", u.isnew ? "1" : "0");
            case "api/user/find_pwd":
                u = byPhone(p.get("mobile"));
                if (p.containsKey("code")) checkCode(u.phone, p.get("code"));
                if (empty(p.get("password"))) throw new Refusal(400, "请输入密码", null);
                u.password = p.get("password");
                codes.remove(u.phone);
                return map();
            case "api/user/first":
                u = user(p, "userid");
                if (empty(u.gid) || empty(u.name) || empty(u.headimg)) {
                    return map("state", "fail", "error_msg", "请先设置头像、昵称和年级");
                }
                u.isnew = false;
                return map("state", "success", "error_msg", "");
            case "api/other/person":
                u = user(p, "userid");
                if (p.containsKey("name") && empty(p.get("name").trim())) throw new Refusal(400, "昵称不能为空", null);
                if (p.containsKey("name")) u.name = p.get("name").trim();
                if (p.containsKey("grade")) u.gid = p.get("grade");
                return map();
            case "api/person/index":
                u = user(p, "userid");
                Map<String, String> g = grade(u.gid);
                return Collections.singletonList(map("userid", u.userid, "name", u.name, "headimg", url(u.headimg), "gid", u.gid,
                        "pid", g == null ? "" : g.get("pid"), "grade", g == null ? "" : g.get("grade")));
            case "api/logic/headimg": {
                u = user(p, "id");
                if (file == null || file.length == 0) throw new Refusal(400, "请选择图片", null);
                String name = "upload/" + u.userid + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
                files.put(name, file);
                u.headimg = name;
                return map("url", url(name));
            }
            // Home, lists and searches
            case "api/cla/grade":
                return seed.grades;
            case "api/cla/all": {
                List<Object> groups = new ArrayList<>();
                for (Category cat : seed.categories) {
                    List<Object> items = new ArrayList<>();
                    for (Map<String, String> i : cat.array) items.add(map("img", url(i.get("img")), "text", i.get("text")));
                    groups.add(map("title", cat.title, "array", items));
                }
                return groups;
            }
            case "api/cla/search": {
                List<Course> found = new ArrayList<>();
                for (Course x : courses.values()) {
                    if ((empty(p.get("gradet")) || x.gid.equals(p.get("gradet"))) && (empty(p.get("text")) || x.text.equals(p.get("text")))) {
                        found.add(x);
                    }
                }
                String order = String.valueOf(p.get("order"));
                if (order.equals("1")) found.sort(BY_HEAT);
                if (order.equals("2")) found.sort(BY_LIKES);
                return items(page(found, num(p, "start"), 10));
            }
            case "api/index/banner": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : seed.banners) list.add(map("url", url(b.get("url")), "type", b.get("type"), "link", b.get("link")));
                return list;
            }
            case "api/index/hot":
                return items(page(sorted(BY_HEAT), 0, 4));
            case "api/video/video_list":
                return items(page(sorted(BY_HEAT), offset(p), 10));
            case "api/index/good":
                return items(page(sorted(BY_LIKES), offset(p), 10));
            case "api/index/teacher":
                return teacherItems(page(new ArrayList<>(teachers.values()), 0, 4));
            case "api/teacher/teacher_list":
                return teacherItems(page(new ArrayList<>(teachers.values()), num(p, "start"), 10));
            case "api/index/hot_teacher": {
                List<Teacher> list = new ArrayList<>(teachers.values());
                list.sort((a, b) -> purchases(b) - purchases(a));
                return teacherItems(page(list, num(p, "start"), 10));
            }
            case "api/index/hot_spe":
            case "api/index/activity": {
                List<Special> list = new ArrayList<>();
                for (Special s : specials.values()) {
                    if (s.cate.equals(path.endsWith("hot_spe") ? "special" : "activity")) list.add(s);
                }
                List<Object> rest = new ArrayList<>();
                for (Special s : page(list, 1 + num(p, "order"), 10)) rest.add(specialItem(s));
                return map("big", list.isEmpty() ? null : map("spid", list.get(0).spid, "thumb", url(list.get(0).thumb)), "list", rest);
            }
            case "api/index/hot_key":
                return map("key", seed.hot_words.isEmpty() ? "" : seed.hot_words.get(0));
            case "api/index/key": {
                List<Object> list = new ArrayList<>();
                for (String w : seed.hot_words) list.add(map("name", w));
                return list;
            }
            case "api/index/search": {
                String key = String.valueOf(p.get("key")).trim().toLowerCase();
                List<Course> know = new ArrayList<>();
                List<Object> special = new ArrayList<>();
                List<Teacher> teacher = new ArrayList<>();
                if (!key.isEmpty() && p.containsKey("key")) {
                    for (Course x : courses.values()) {
                        if (has(key, x.title, x.text, x.description, teachers.get(x.tid).name)) know.add(x);
                    }
                    for (Special s : specials.values()) if (has(key, s.title, s.description)) special.add(specialItem(s));
                    for (Teacher t : teachers.values()) if (has(key, t.name, t.teach_title, t.abs)) teacher.add(t);
                }
                return map("know", items(know), "special", special, "teacher", teacherItems(teacher));
            }
            case "api/index/message_list":
                return page(seed.messages, num(p, "order"), 10);
            // Details
            case "api/teacher/content": {
                Teacher t = teachers.get(p.get("tid"));
                if (t == null) throw new Refusal(404, "老师不存在", null);
                Map<String, Object> m = teacherItem(t);
                m.putAll(map("purchase", String.valueOf(purchases(t)), "course", String.valueOf(coursesOf(t).size()),
                        "homepage", url(t.homepage), "description", t.description, "coll_state", collected(opt(p), "2", t.tid)));
                return m;
            }
            case "api/teacher/video": {
                Teacher t = teachers.get(p.get("tid"));
                if (t == null) throw new Refusal(404, "老师不存在", null);
                return items(page(coursesOf(t), num(p, "start"), 5));
            }
            case "api/special/content": {
                Special s = specials.get(p.get("id"));
                if (s == null) throw new Refusal(404, "专题不存在", null);
                List<Course> list = new ArrayList<>();
                for (String vid : s.vids) list.add(courses.get(vid));
                Map<String, Object> m = specialItem(s);
                m.putAll(map("url", base + "special/" + s.spid, "coll_state", collected(opt(p), "3", s.spid), "video", items(list)));
                return m;
            }
            case "api/video/content": {
                c = course(p.get("id"));
                u = opt(p);
                Teacher t = teachers.get(c.tid);
                String end = u == null ? null : u.bought.get(c.vid);
                return map("vid", c.vid, "tid", c.tid, "title", c.title, "description", c.description, "thumbnail", url(c.thumbnail),
                        "teacher_img", url(t.headimgs), "teach_des", c.teach_des, "get_up", String.valueOf(likes(c)),
                        "buy_count", String.valueOf(buyers(c)), "teacher_title", t.name, "teach_title", t.teach_title,
                        "price", c.price, "type", c.type, "buy_state", end == null ? 0 : 1, "endtime", end == null ? "" : end,
                        "coll_state", collected(u, "1", c.vid), "video_img", url(c.video_img), "gradet", gradeName(c.gid),
                        "text", c.text, "knowledge", c.knowledge);
            }
            case "api/video/play": {
                c = course(p.get("id"));
                u = opt(p);
                if (!free(c) && (u == null || !u.bought.containsKey(c.vid))) throw new Refusal(403, "请先购买该课程", null);
                List<Object> gbook = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Map<String, Object> m = comments.get(i);
                    if (!c.vid.equals(m.get("vid"))) continue;
                    User w = users.get(m.get("userid"));
                    Map<String, Object> item = new LinkedHashMap<>(m);
                    item.putAll(map("name", empty(w.name) ? w.phone.substring(0, 3) + "****" + w.phone.substring(7) : w.name,
                            "headimg", url(w.headimg)));
                    gbook.add(item);
                }
                return map("vid", c.vid, "title", c.title, "video_img", url(c.video_img), "video_url", c.video_url,
                        "testState", c.exercises.isEmpty() ? 0 : 1, "spot_state", u != null && u.likes.contains(c.vid) ? 1 : 0,
                        "coll_state", collected(u, "1", c.vid), "gbook", page(gbook, num(p, "order"), 10));
            }
            // Tests and the error book
            case "api/video/test": {
                c = course(p.get("vid"));
                if (c.exercises.isEmpty()) throw new Refusal(404, "本课暂无测试", null);
                List<Object> list = new ArrayList<>();
                for (Exercise e : c.exercises) list.add(exercise(e));
                return list;
            }
            case "api/other/add_error": {
                u = user(p, "userid");
                c = course(p.get("vid"));
                if (empty(p.get("exid"))) throw new Refusal(400, "缺少答题结果", null);
                List<String> wrong = new ArrayList<>();
                for (String id : String.valueOf(p.get("exid")).split(",")) {
                    Exercise e = exercises.get(id.trim());
                    if (e != null && e.vid.equals(c.vid) && !wrong.contains(e.exid)) wrong.add(e.exid);
                }
                // The answers just handed in replace the course's entries: right ones leave the book.
                u.errors.remove(c.vid);
                if (!wrong.isEmpty()) u.errors.put(c.vid, wrong);
                return map("count", wrong.size());
            }
            case "api/person/error": {
                u = user(p, "userid");
                List<Object> list = new ArrayList<>();
                for (String id : u.errors.getOrDefault(String.valueOf(p.get("vid")), Collections.emptyList())) {
                    list.add(exercise(exercises.get(id)));
                }
                if (list.isEmpty()) throw new Refusal(404, "本课没有错题", null);
                return map("exercises", list);
            }
            case "api/person/error_list": {
                u = user(p, "userid");
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : u.errors.entrySet()) {
                    Map<String, Object> item = item(courses.get(e.getKey()));
                    item.put("count", e.getValue().size());
                    list.add(item);
                }
                Collections.reverse(list);
                return page(list, offset(p), 10);
            }
            case "api/other/analysis": {
                Exercise e = exercises.get(p.get("id"));
                if (e == null) throw new Refusal(404, "题目不存在", null);
                return map("text", e.analysis == null ? "" : e.analysis, "img", url(e.analysis_img));
            }
            // Collections, likes, comments, feedback
            case "api/other/coll":
            case "api/other/remove_coll": {
                u = user(p, "userid");
                String type = String.valueOf(p.get("type")), id = String.valueOf(p.get("id"));
                Map<String, ?> all = type.equals("1") ? courses : type.equals("2") ? teachers : type.equals("3") ? specials : null;
                if (all == null) throw new Refusal(400, "收藏类型错误", null);
                if (!all.containsKey(id)) throw new Refusal(404, "收藏的内容不存在", null);
                List<String> list = u.colls.computeIfAbsent(type, k -> new ArrayList<>());
                list.remove(id);
                if (path.endsWith("/coll")) list.add(0, id);
                return map("coll_state", path.endsWith("/coll") ? 1 : 0);
            }
            case "api/person/coll": {
                u = user(p, "userid");
                String type = String.valueOf(p.get("type"));
                List<Object> list = new ArrayList<>();
                for (String id : u.colls.getOrDefault(type, Collections.emptyList())) {
                    list.add(type.equals("1") ? item(courses.get(id)) : type.equals("2") ? teacherItem(teachers.get(id)) : specialItem(specials.get(id)));
                }
                return list;
            }
            case "api/other/up":
                u = user(p, "userid");
                u.likes.add(course(p.get("vid")).vid);
                return map("get_up", String.valueOf(likes(courses.get(p.get("vid")))));
            case "api/other/gbook": {
                u = user(p, "userid");
                c = course(p.get("vid"));
                String content = String.valueOf(p.get("content")).trim();
                if (!p.containsKey("content") || content.isEmpty()) throw new Refusal(400, "留言内容不能为空", null);
                comments.add(map("id", String.valueOf(comments.size() + 1), "vid", c.vid, "userid", u.userid, "content", content, "time", now()));
                return map();
            }
            case "api/other/contact": {
                if (empty(p.get("content")) || p.get("content").trim().isEmpty()) throw new Refusal(400, "请输入反馈内容", null);
                feedback.add(map("userid", p.get("userid"), "content", p.get("content").trim(), "phone", p.get("phone"),
                        "qq", p.get("qq"), "email", p.get("email"), "time", now()));
                return map();
            }
            // Money
            case "api/person/balance":
                return Collections.singletonList(map("balance", user(p, "userid").balance.toPlainString()));
            case "api/person/wallet":
                return map("money", user(p, "userid").balance.toPlainString());
            case "api/pay/balance": {
                u = user(p, "userid");
                c = buyable(u, p.get("vid"));
                BigDecimal price = new BigDecimal(c.price);
                if (u.balance.compareTo(price) < 0) throw new Refusal(402, "余额不足", null);
                u.balance = u.balance.subtract(price);
                u.bought.put(c.vid, LocalDate.now().plusYears(1).toString());
                return map("balance", u.balance.toPlainString(), "endtime", u.bought.get(c.vid));
            }
            case "api/pay/alipay":
            case "api/pay/wechat":
                return order(path.endsWith("alipay"), user(p, "userid"), p);
            default:
                throw new Refusal(404, "接口不存在: " + path, null);
        }
    }

    /** Records an unpaid order and returns what the billing SDK is handed (nothing pays it here). */
    private static Map<String, Object> order(boolean alipay, User u, Map<String, String> p) {
        boolean course = "1".equals(p.get("scene"));
        Course c = course ? buyable(u, p.get("vid")) : null;
        BigDecimal money;
        try {
            money = new BigDecimal(course ? c.price : String.valueOf(p.get("money")).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "请输入正确的金额", null);
        }
        if (money.signum() <= 0) throw new Refusal(400, "请输入正确的金额", null);
        String no = "IXH" + System.currentTimeMillis() + (orders.size() + 1);
        String subject = course ? c.title : "爱学币充值";
        orders.add(map("order_no", no, "userid", u.userid, "scene", course ? "1" : "2", "vid", course ? c.vid : "",
                "money", money.toPlainString(), "way", alipay ? "alipay" : "wechat", "state", "unpaid", "time", now()));
        if (alipay) {
            String biz = GSON.toJson(map("out_trade_no", no, "total_amount", money.toPlainString(), "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            String query = "app_id=ixh-stub&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + enc(base + "api/pay/notify") + "&sign_type=MD5&timestamp=" + enc(now()) + "&version=1.0";
            return map("orderstr", query + "&sign=" + md5(query), "order_no", no);
        }
        Map<String, Object> res = map("appid", "YOUR_WECHAT_APP_ID", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "package", "Sign=WXPay", "partnerid", "1000000001", "prepayid", "wx" + no, "timestamp", System.currentTimeMillis() / 1000);
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : res.entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        res.put("sign", md5(sign + "key=ixh-stub-key").toUpperCase());
        res.put("packageX", res.get("package"));
        return map("res", res, "order_no", no);
    }

    private static Course buyable(User u, String vid) {
        Course c = course(vid);
        if (free(c)) throw new Refusal(400, "免费课程无需购买", null);
        if (u.bought.containsKey(c.vid) && !"1".equals(c.type)) throw new Refusal(400, "已购买该课程", null);
        return c;
    }

    // Reply pieces

    private static Map<String, Object> item(Course c) {
        String teacher = teachers.get(c.tid).name;
        return map("vid", c.vid, "title", c.title, "video_title", c.title, "video_img", url(c.video_img), "teacher", teacher,
                "name", teacher, "description", c.description, "gradet", gradeName(c.gid), "grade", gradeName(c.gid),
                "text", c.text, "price", c.price);
    }

    private static List<Object> items(List<Course> list) {
        List<Object> out = new ArrayList<>();
        for (Course c : list) out.add(item(c));
        return out;
    }

    private static Map<String, Object> teacherItem(Teacher t) {
        return map("tid", t.tid, "id", t.tid, "name", t.name, "teach_title", t.teach_title, "abstract", t.abs,
                "abstractX", t.abs, "headimgs", url(t.headimgs));
    }

    private static List<Object> teacherItems(List<Teacher> list) {
        List<Object> out = new ArrayList<>();
        for (Teacher t : list) out.add(teacherItem(t));
        return out;
    }

    private static Map<String, Object> specialItem(Special s) {
        return map("spid", s.spid, "title", s.title, "thumb", url(s.thumb), "description", s.description, "time", s.time);
    }

    private static Map<String, Object> exercise(Exercise e) {
        List<Object> options = new ArrayList<>();
        for (Map<String, String> o : e.option) options.add(map("title", o.get("title"), "txt", o.get("txt"), "img", url(o.get("img"))));
        return map("exid", e.exid, "id", e.exid, "answer", e.answer, "question", map("txt", e.txt, "img", url(e.img)), "option", options);
    }

    // Look-ups and computed figures

    private static final Comparator<Course> BY_HEAT = (a, b) -> buyers(b) - buyers(a);
    private static final Comparator<Course> BY_LIKES = (a, b) -> likes(b) - likes(a);

    private static List<Course> sorted(Comparator<Course> by) {
        List<Course> list = new ArrayList<>(courses.values());
        list.sort(by);
        return list;
    }

    private static int buyers(Course c) {
        int n = c.buy;
        for (User u : users.values()) if (u.bought.containsKey(c.vid)) n++;
        return n;
    }

    private static int likes(Course c) {
        int n = c.likes;
        for (User u : users.values()) if (u.likes.contains(c.vid)) n++;
        return n;
    }

    private static List<Course> coursesOf(Teacher t) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses.values()) if (c.tid.equals(t.tid)) list.add(c);
        return list;
    }

    private static int purchases(Teacher t) {
        int n = 0;
        for (Course c : coursesOf(t)) n += buyers(c);
        return n;
    }

    private static int collected(User u, String type, String id) {
        return u != null && u.colls.getOrDefault(type, Collections.emptyList()).contains(id) ? 1 : 0;
    }

    private static boolean free(Course c) {
        return new BigDecimal(c.price).signum() == 0;
    }

    private static Map<String, String> grade(String gid) {
        for (Map<String, String> g : seed.grades) if (g.get("gid").equals(gid)) return g;
        return null;
    }

    private static String gradeName(String gid) {
        Map<String, String> g = grade(gid);
        return g == null ? "" : LEVELS[Integer.parseInt(g.get("pid"))] + g.get("grade");
    }

    private static Course course(String vid) {
        Course c = courses.get(vid);
        if (c == null) throw new Refusal(404, "课程不存在", null);
        return c;
    }

    private static User user(Map<String, String> p, String key) {
        if (empty(p.get(key))) throw new Refusal(400, "请先登录", null);
        User u = users.get(p.get(key));
        if (u == null) throw new Refusal(404, "用户不存在", null);
        return u;
    }

    private static User opt(Map<String, String> p) {
        return p.get("userid") == null ? null : users.get(p.get("userid"));
    }

    private static User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        throw new Refusal(404, phoneOk(phone) ? "该手机号未注册" : "手机号码格式不正确", null);
    }

    private static String issueCode(String phone) {
        if (!phoneOk(phone)) throw new Refusal(400, "手机号码格式不正确", null);
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    private static void checkCode(String phone, String code) {
        if (!codes.containsKey(phone)) throw new Refusal(400, "请先获取验证码", null);
        if (code != null && !code.equals(codes.get(phone))) throw new Refusal(400, "验证码错误", null);
    }

    // Small helpers

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return p.containsKey(key) ? Math.max(0, (int) Double.parseDouble(p.get(key))) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Page offset of the lists the app's missing screens ask for: "start", or else "order". */
    private static int offset(Map<String, String> p) {
        return num(p, p.containsKey("start") ? "start" : "order");
    }

    private static <T> List<T> page(List<T> list, int from, int size) {
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static boolean has(String key, String... texts) {
        for (String t : texts) if (t != null && t.toLowerCase().contains(key)) return true;
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String url(String path) {
        return empty(path) ? "" : path.startsWith("http") ? path : base + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        return map("status", status, "msg", msg, "data", data);
    }

    // Files served by GET

    private static void serve(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(0x404040 | (path.hashCode() & 0xbfbfbf)));
        } else if (files.containsKey(path)) {
            byte[] f = files.get(path);
            send(ex, 200, f.length > 1 && f[0] == (byte) 0x89 && f[1] == 'P' ? "image/png" : "image/jpeg", f);
        } else if (path.startsWith("special/") && specials.containsKey(path.substring(8))) {
            Special s = specials.get(path.substring(8));
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + s.title + "</h3><p>" + s.description
                    + "</p></body></html>").getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    /** A plain 48x48 picture in one colour. */
    private static byte[] png(int rgb) throws IOException {
        int n = 48, row = 1 + 3 * n;
        byte[] raw = new byte[n * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            if (x > 0) raw[i] = (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        o.write(type.getBytes(ISO_8859_1));
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A refused call: its status and msg go into the reply (data too, for the refusals screens read as 200). */
    private static final class Refusal extends RuntimeException {
        final int status;
        final Object data;

        Refusal(int status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    // Seed data (seed.json) and user records

    private static final class Seed {
        int version;
        String update_content, update_url, start_balance;
        boolean update_require;
        List<Map<String, String>> grades, banners, messages;
        List<String> hot_words;
        List<Category> categories;
        List<Teacher> teachers;
        List<Course> courses;
        List<Special> specials;
        List<User> users;
    }

    private static final class Category {
        String title;
        List<Map<String, String>> array;
    }

    private static final class Teacher {
        String tid, name, teach_title, description, headimgs, homepage;
        @SerializedName("abstract")
        String abs;
    }

    private static final class Course {
        String vid, title, tid, gid, text, price, type, teach_des, description, video_img, thumbnail, video_url;
        int buy, likes;
        List<Map<String, String>> knowledge = new ArrayList<>();
        List<Exercise> exercises = new ArrayList<>();
    }

    private static final class Exercise {
        String exid, answer, txt, img, analysis, analysis_img, vid;
        List<Map<String, String>> option;
    }

    private static final class Special {
        String spid, cate, title, description, thumb, time;
        List<String> vids;
    }

    /** A user; seed users carry a plain password, hashed on load as the app sends it (MD5 hex). */
    private static final class User {
        String userid, phone, password, random, name = "", headimg = "", gid = "";
        boolean isnew = true;
        BigDecimal balance;
        final Set<String> likes = new HashSet<>();
        final Map<String, String> bought = new HashMap<>();
        final Map<String, List<String>> colls = new HashMap<>();
        final Map<String, List<String>> errors = new LinkedHashMap<>();
    }
}
