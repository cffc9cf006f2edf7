// Small working replacement for the app's backend (every host in service/Urls and the park portal): JSON over the JDK's HTTP server.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * One server for every host: routes on the path alone. Replies use the envelope
 * {code, status (= code), message, data, count, result}; lists answer data = {list, currentPage, pageCount, total}.
 * Keys starting with "_" are kept private; null and "" values are left out of the JSON, but a member reply
 * (marked "_whole") keeps its "" values: it carries every member field, as the real backend does.
 * Seed data is built in code ({@link Seed}); seed members log in with password 123456.
 */
public class StubServer {

    static final int PAGE = 5;
    static final int OK = 200, FAIL = 0, NO = 100, EXPIRED = 101;

    final HttpServer http;
    final String base;
    int seq = 100;
    final List<Map<String, Object>> members = new ArrayList<>(), projects = new ArrayList<>(),
            investments = new ArrayList<>(), parks = new ArrayList<>(), conferences = new ArrayList<>(),
            news = new ArrayList<>(), investors = new ArrayList<>(), associations = new ArrayList<>(),
            banners = new ArrayList<>(), favorites = new ArrayList<>(), applies = new ArrayList<>(),
            pubs = new ArrayList<>(), partners = new ArrayList<>(), comments = new ArrayList<>(),
            messages = new ArrayList<>(), industries = new ArrayList<>();
    final List<Integer> regions = new ArrayList<>();
    /** "a>b": member a follows member b; "m>c": member m saved investor c. */
    final Set<String> follows = new LinkedHashSet<>(), collects = new LinkedHashSet<>();
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    final Map<String, Integer> seen = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> titles = new HashMap<>();
    /** The latest app version the update check answers (this build is 35). */
    public volatile int versionCode = 35;
    /** The versions the update check says must update (35 among them forces it). */
    public volatile String needVersion = "30,31";

    /** Thrown to answer early (failure, "no", token expired). */
    static class Reply extends RuntimeException {
        final Map<String, Object> body;

        Reply(int code, String message) {
            super(message, null, false, false);
            body = env(code, message);
        }
    }

    StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Seed.fill(this);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    /** Sets the verify state of a publication (1 verifying, 2 approved, 3 refused) or partner application. */
    public synchronized void verify(String id, int status, String reason) {
        Map<String, Object> pub = find(pubs, "id", id);
        if (pub != null) {
            pub.put("status", status);
            pub.put("refusedReason", reason);
            pub.put("_n", ++seq);
            pub.put("updatetime", now("yyyy-MM-dd HH:mm:ss"));
        }
        Map<String, Object> partner = find(partners, "id", id);
        if (partner != null) {
            partner.put("approvalStatus", status);
            partner.put("_unread", true);
        }
    }

    // ---- HTTP ----

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        form(p, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        byte[] out;
        int status = 200;
        if (path.startsWith("img/")) {
            out = png(path.hashCode() & 0xffffff);
            type = "image/png";
        } else if (path.startsWith("files/") && files.containsKey(path)) {
            out = files.get(path);
            type = "image/jpeg";
        } else if (path.endsWith(".html")) {
            out = html(path).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            if (type != null && type.startsWith("multipart/")) {
                multipart(p, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(p, new String(body, StandardCharsets.UTF_8));
            }
            Map<String, Object> r = call(path, p);
            if (r == null) {
                status = 404;
                r = env(FAIL, "no such api: " + path);
            }
            StringBuilder b = new StringBuilder();
            json(b, r);
            out = b.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts become params; a file part is stored under files/ and its name given as param "file". */
    void multipart(Map<String, String> p, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                String key = "files/" + (++seq) + ".jpg";
                files.put(key, bytes);
                p.put(name, key);
            } else {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] png(int rgb) throws IOException {
        BufferedImage im = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 12; i++) {
            im.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    String html(String path) {
        String t = titles.get(path);
        if (t == null) {
            t = path.contains("local/") ? "本地概况" : path.contains("environment/") ? "投资环境"
                    : path.contains("contact/") ? "联系方式" : path.startsWith("20150813/") ? "服务条款" : "详情";
        }
        t = t.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                + "</title><script>window.Article={diy:function(){}};</script></head><body><h1>" + t
                + "</h1><p>" + t + "</p></body></html>";
    }

    static void json(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                String k = e.getKey().toString();
                if (k.startsWith("_") || e.getValue() == null || "".equals(e.getValue()) && !((Map<?, ?>) o).containsKey("_whole")) {
                    continue;
                }
                b.append(sep);
                sep = ",";
                json(b, k);
                b.append(':');
                json(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object v : (Collection<?>) o) {
                b.append(sep);
                sep = ",";
                json(b, v);
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static Map<String, Object> env(int code, String message) {
        return m("code", code, "status", code, "message", message);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = env(OK, "ok");
        r.put("data", data);
        return r;
    }

    /** First non-empty value of the given param names. */
    static String s(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    static String need(Map<String, String> p, String message, String... keys) {
        String v = s(p, keys);
        if (v.isEmpty()) {
            throw new Reply(FAIL, message);
        }
        return v;
    }

    static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static Map<String, Object> find(List<Map<String, Object>> list, Object... kv) {
        List<Map<String, Object>> r = all(list, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    static List<Map<String, Object>> all(List<Map<String, Object>> list, Object... kv) {
        List<Map<String, Object>> r = new ArrayList<>();
        next:
        for (Map<String, Object> it : list) {
            for (int i = 0; i < kv.length; i += 2) {
                if (!str(it.get((String) kv[i])).equals(str(kv[i + 1]))) {
                    continue next;
                }
            }
            r.add(it);
        }
        return r;
    }

    static boolean contains(Map<String, Object> it, String text, String... fields) {
        if (text.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(it.get(f)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every region id asked for must be one of the item's province, city or county. A city's
     * "全市" id (xxxx9900) and its own id (xxxx0000) are the same city.
     */
    static boolean inRegion(Map<String, Object> it, Map<String, String> p) {
        for (String k : new String[] {"provinceId", "cityId", "countyId"}) {
            String v = city(s(p, k));
            if (!v.isEmpty() && !v.equals("0") && !v.equals(str(it.get("provinceId")))
                    && !v.equals(city(str(it.get("cityId")))) && !v.equals(str(it.get("countyId")))) {
                return false;
            }
        }
        return true;
    }

    static String city(String id) {
        return id.endsWith("9900") ? id.substring(0, id.length() - 4) + "0000" : id;
    }

    /** Any of the comma separated ids in the param is among the item's ids (empty param = any). */
    static boolean anyOf(String wanted, Object have) {
        if (wanted.isEmpty() || wanted.equals("0")) {
            return true;
        }
        List<String> h = Arrays.asList(str(have).split(","));
        for (String w : wanted.split(",")) {
            if (h.contains(w.trim())) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> who(Map<String, String> p) {
        return tokens.get(s(p, "qtoken"));
    }

    Map<String, Object> me(Map<String, String> p) {
        Map<String, Object> me = who(p);
        if (me == null) {
            throw new Reply(EXPIRED, "登录已过期，请重新登录");
        }
        return me;
    }

    Map<String, Object> member(Map<String, String> p, String... keys) {
        Map<String, Object> r = find(members, "id", s(p, keys));
        if (r == null) {
            throw new Reply(FAIL, "用户不存在");
        }
        return r;
    }

    String id() {
        return String.valueOf(++seq);
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    String page(String kind, Object id, String title) {
        String path = "page/" + kind + "/" + id + ".html";
        titles.put(path, title);
        return base + path;
    }

    /** One page of the list: data = {list, currentPage, pageCount, total}. */
    static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int size = Math.max(1, num(s(p, "pageSize"), PAGE));
        int page = Math.max(1, num(s(p, "page", "currentPage"), 1));
        int n = all.size(), from = Math.min((page - 1) * size, n);
        return ok(m("list", new ArrayList<>(all.subList(from, Math.min(from + size, n))),
                "currentPage", page, "pageCount", Math.max(1, (n + size - 1) / size), "total", n));
    }

    /** A page plus "count": the items the caller (member or anonymous) has not been counted yet on this path. */
    Map<String, Object> added(String path, List<Map<String, Object>> all, Map<String, String> p) {
        Map<String, Object> me = who(p);
        String key = (me == null ? "-" : me.get("id")) + path;
        int last = seen.containsKey(key) ? seen.get(key) : 0, max = last, count = 0;
        for (Map<String, Object> it : all) {
            int n = (Integer) it.get("_n");
            if (n > last) {
                count++;
                max = Math.max(max, n);
            }
        }
        seen.put(key, max);
        Map<String, Object> r = page(all, p);
        r.put("count", count);
        return r;
    }

    Map<String, Object> view(Map<String, Object> mem) {
        Map<String, Object> r = new LinkedHashMap<>(mem);
        for (String k : new String[] {"nickname", "realname", "email", "avatar", "gender", "address", "company",
                "department", "job", "type", "attentionField", "phone"}) {
            r.putIfAbsent(k, "");
        }
        r.put("_whole", true);
        int att = 0, fans = 0;
        for (String f : follows) {
            att += f.startsWith(mem.get("id") + ">") ? 1 : 0;
            fans += f.endsWith(">" + mem.get("id")) ? 1 : 0;
        }
        r.put("attentionCount", att);
        r.put("fansCount", fans);
        return r;
    }

    Map<String, Object> login(Map<String, Object> mem) {
        tokens.values().removeIf(v -> v == mem);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, mem);
        Map<String, Object> r = view(mem);
        r.put("qtoken", token);
        return ok(r);
    }

    Map<String, Object> conference(Map<String, Object> c, Map<String, Object> me) {
        Map<String, Object> r = new LinkedHashMap<>(c);
        Map<String, Object> a = me == null ? null : find(applies, "conferenceId", c.get("id"), "memberId", me.get("id"));
        r.put("isApply", a == null ? 0 : 1);
        r.put("applyId", a == null ? null : a.get("id"));
        return r;
    }

    Map<String, Object> apply(Map<String, String> p, Map<String, Object> a) {
        for (String k : new String[] {"userName", "phone", "number", "company", "position"}) {
            a.put(k, s(p, k));
        }
        need(p, "请填写姓名", "userName");
        need(p, "请填写手机号", "phone");
        return ok(a);
    }

    /** Seed items plus approved publications of the type (1 project, 2 investment), in find-list shape. */
    List<Map<String, Object>> found(int type) {
        List<Map<String, Object>> r = new ArrayList<>(type == 1 ? projects : investments);
        for (Map<String, Object> pub : all(pubs, "status", 2)) {
            if ((type == 1) == "1".equals(str(pub.get("type")))) {
                r.add(m(type == 1 ? "id" : "projectId", pub.get("id"), "projectName", pub.get("projectName"),
                        "cover", pub.get("cover"), "industryName", pub.get("projectIndustries"),
                        "industryId", str(pub.get("projectIndustryIds")).split(",")[0],
                        "projectStatus", pub.get("cooperationStatus"), "url", pub.get("url"),
                        "contacts", pub.get("contact"), "phone", pub.get("phone"), "provinceId", pub.get("provinceId"),
                        "cityId", pub.get("cityId"), "countyId", pub.get("districtId"), "model", pub.get("mode"),
                        "fromName", pub.get("company"), "updatetime", pub.get("updatetime"), "_n", pub.get("_n")));
            }
        }
        return r;
    }

    Map<String, Object> publication(Map<String, String> p, Map<String, Object> pub) {
        need(p, "请填写项目名称", "projectName");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("qtoken") && !e.getKey().equals("id")) {
                pub.put(e.getKey(), e.getValue());
            }
        }
        List<String> names = new ArrayList<>();
        for (String i : s(p, "projectIndustryIds").split(",")) {
            Map<String, Object> ind = find(industries, "category_id", i.trim());
            if (ind != null) {
                names.add(str(ind.get("category_name")));
            }
        }
        pub.put("projectIndustries", String.join(",", names));
        pub.put("status", 1);
        pub.put("url", page("publication", pub.get("id"), s(p, "projectName")));
        return ok(pub);
    }

    /** Topic ids the member takes part in, latest message first. */
    List<String> topics(Object memberId, String otherId) {
        List<String> r = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> msg = messages.get(i);
            boolean mine = msg.get("fromUserId").equals(memberId) || msg.get("toUserId").equals(memberId);
            boolean other = otherId == null || msg.get("fromUserId").equals(otherId) || msg.get("toUserId").equals(otherId);
            if (mine && other && !r.contains(str(msg.get("topicId")))) {
                r.add(str(msg.get("topicId")));
            }
        }
        return r;
    }

    List<Map<String, Object>> conversations(Map<String, Object> me, String otherId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String t : topics(me.get("id"), otherId)) {
            r.add(m("topicId", t, "messageList", all(messages, "topicId", t)));
        }
        return r;
    }

    Map<String, Object> message(Map<String, Object> from, Map<String, Object> to, String topicId, String text) {
        String id = id();
        Map<String, Object> msg = m("id", id, "topicId", topicId == null ? id : topicId,
                "fromUserId", from.get("id"), "fromUserName", from.get("nickname"), "fromUserAvatar", from.get("avatar"),
                "toUserId", to.get("id"), "toUserName", to.get("nickname"), "toUserAvatar", to.get("avatar"),
                "message", text, "sendTime", now("yyyy-MM-dd HH:mm"), "_read", false);
        messages.add(msg);
        return msg;
    }

    Map<String, Object> topicOf(Map<String, String> p, Map<String, Object> me) {
        String t = need(p, "会话不存在", "topicId");
        if (!topics(me.get("id"), null).contains(t)) {
            throw new Reply(FAIL, "会话不存在");
        }
        return m("topicId", t);
    }

    List<Map<String, Object>> followList(Map<String, Object> mem, boolean fans) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            if (ab[fans ? 1 : 0].equals(mem.get("id"))) {
                r.add(view(find(members, "id", ab[fans ? 0 : 1])));
            }
        }
        return r;
    }

    /** Same answer as over HTTP; null for an unknown path. */
    public synchronized Map<String, Object> call(String path, Map<String, String> p) {
        try {
            return route(path, p);
        } catch (Reply r) {
            return r.body;
        }
    }

    Map<String, Object> route(String path, Map<String, String> p) {
        Map<String, Object> me, it, r;
        List<Map<String, Object>> list = new ArrayList<>();
        if (path.startsWith("member/modify")) {
            me = me(p);
            if (path.equals("member/modifyNickname.shtml")) {
                String nick = need(p, "昵称不能为空", "nickname");
                if (find(members, "nickname", nick) != null && !nick.equals(me.get("nickname"))) {
                    throw new Reply(FAIL, "昵称已被使用");
                }
            }
            for (String k : new String[] {"nickname", "gender", "address", "company", "department", "job", "type",
                    "attentionField", "realname", "email"}) {
                if (p.containsKey(k)) {
                    me.put(k, p.get(k));
                }
            }
            return ok(view(me));
        }
        if (path.matches("news/(queryList|search|queryRecommendedList)\\.shtml")) {
            // the column's items: its id (or several, comma separated); a recommended list's type is the
            // column that its search sends (project 110000039, park 110000040)
            List<String> ids = Arrays.asList((p.containsKey("type") ? Map.of("project", "110000039", "park", "110000040")
                    .getOrDefault(s(p, "type"), "") : s(p, "id")).split(","));
            for (Map<String, Object> n : news) {
                if (ids.contains(n.get("_column")) && contains(n, s(p, "key"), "title")) {
                    list.add(n);
                }
            }
            return page(list, p);
        }
        switch (path) {
            // ---- members ----
            case "member/login.shtml": {
                it = find(members, "phone", need(p, "请输入手机号", "phone"));
                if (it == null) {
                    throw new Reply(FAIL, "该手机号未注册");
                }
                if (!it.get("_pw").equals(s(p, "password"))) {
                    throw new Reply(FAIL, "密码错误");
                }
                return login(it);
            }
            case "member/userRegister.shtml": {
                String nick = need(p, "请输入昵称", "nickname");
                String phone = need(p, "请输入手机号", "phone");
                String pw = need(p, "请输入密码", "password");
                if (find(members, "phone", phone) != null) {
                    throw new Reply(FAIL, "该手机号已注册");
                }
                if (find(members, "nickname", nick) != null) {
                    throw new Reply(FAIL, "昵称已被使用");
                }
                it = m("id", id(), "nickname", nick, "phone", phone, "email", s(p, "email"),
                        "permission", 0, "isVIP", 0, "certificationType", 0, "_pw", pw);
                members.add(it);
                return login(it);
            }
            case "member/checkNickname.shtml":
                return find(members, "nickname", s(p, "nickname")) == null ? ok(null) : env(FAIL, "昵称已被使用");
            case "member/checkPhone.shtml":
                return find(members, "phone", s(p, "phone")) == null ? ok(null) : env(FAIL, "该手机号已注册");
            case "member/resetPassword.shtml": {
                it = find(members, "phone", need(p, "请输入手机号", "phone"));
                if (it == null) {
                    throw new Reply(FAIL, "该手机号未注册");
                }
                it.put("_pw", need(p, "请输入密码", "password"));
                return login(it);
            }
            case "member/loginout.shtml":
                tokens.remove(s(p, "qtoken"));
                return ok(null);
            case "member/checkQtoken.shtml":
                me(p);
                return ok(null);
            case "member/replacePhone.shtml": {
                me = me(p);
                String phone = need(p, "请输入手机号", "phone");
                String pw = s(p, "password");
                if (!me.get("_pw").equals(pw)) {
                    throw new Reply(FAIL, "密码错误");
                }
                if (find(members, "phone", phone) != null) {
                    throw new Reply(FAIL, "该手机号已注册");
                }
                me.put("phone", phone);
                return ok(view(me));
            }
            case "member/getMemberInfoByNickname.shtml":
                it = find(members, "nickname", s(p, "nickname"));
                if (it == null) {
                    throw new Reply(FAIL, "用户不存在");
                }
                return ok(view(it));
            case "member/updateAvatar.shtml":
                me = me(p);
                if (!files.containsKey(s(p, "file"))) {
                    throw new Reply(FAIL, "请选择头像");
                }
                me.put("avatar", base + p.get("file"));
                return ok(m("avatar", me.get("avatar")));
            case "member/updatePassword.shtml":
                me = me(p);
                if (!me.get("_pw").equals(s(p, "oldPassword"))) {
                    throw new Reply(FAIL, "原密码错误");
                }
                me.put("_pw", need(p, "请输入新密码", "newPassword"));
                return ok(null);
            case "member/updateAttentionPermission.shtml":
                me = me(p);
                me.put("permission", (Integer) me.get("permission") == 0 ? 1 : 0);
                return ok(m("permission", me.get("permission")));
            case "member/getAttentionPermission.shtml":
                me = me(p);
                it = member(p, "id");
                return it == me || (Integer) it.get("permission") == 0 ? ok(null) : env(NO, "对方未公开关注列表");
            case "member/queryMemberList.shtml": {
                me = who(p);
                String type = s(p, "type"), address = s(p, "address");
                String[] fields = s(p, "attentionField").split("[,，\\s]+");
                for (Map<String, Object> mem : members) {
                    boolean field = fields[0].isEmpty();
                    for (String f : fields) {
                        field |= !f.isEmpty() && str(mem.get("attentionField")).contains(f);
                    }
                    if (mem != me && field && contains(mem, address, "address") && (type.isEmpty() || type.equals(str(mem.get("type"))))) {
                        list.add(view(mem));
                    }
                }
                return page(list, p);
            }
            case "member/queryContactList.shtml": {
                me = me(p);
                Set<String> phones = new LinkedHashSet<>();
                for (String d : s(p, "phones").split("\\D+")) {
                    if (d.length() >= 5) {
                        phones.add(d);
                    }
                }
                // type 1: a member (to follow), type 2: not registered (to invite)
                for (String phone : phones) {
                    Map<String, Object> mem = find(members, "phone", phone);
                    if (mem == null) {
                        list.add(m("phone", phone, "type", 2));
                    } else if (mem != me) {
                        list.add(m("memberId", mem.get("id"), "nickname", mem.get("nickname"), "avatar", mem.get("avatar"),
                                "phone", phone, "type", 1, "attentionStatus", follows.contains(me.get("id") + ">" + mem.get("id")) ? 1 : 0));
                    }
                }
                return ok(list);
            }
            // ---- attention / fans ----
            case "attention/isAttention.shtml":
                me = me(p);
                it = member(p, "otherId");
                return follows.contains(me.get("id") + ">" + it.get("id")) ? ok(null) : env(NO, "未关注");
            case "attention/addAttention.shtml":
            case "attention/cancelAttention.shtml":
                me = me(p);
                it = member(p, "otherId");
                if (it == me) {
                    throw new Reply(FAIL, "不能关注自己");
                }
                if (path.contains("add")) {
                    follows.add(me.get("id") + ">" + it.get("id"));
                } else {
                    follows.remove(me.get("id") + ">" + it.get("id"));
                }
                return ok(view(it));
            case "attention/queryAttentionCount.shtml":
            case "attention/queryFansCount.shtml": {
                me = me(p);
                it = s(p, "memberId").isEmpty() ? me : member(p, "memberId");
                r = env(OK, "ok");
                r.put("count", view(it).get(path.contains("Fans") ? "fansCount" : "attentionCount"));
                return r;
            }
            case "attention/queryAttentionList.shtml":
            case "attention/queryFansList.shtml":
                me = me(p);
                it = s(p, "memberId").isEmpty() ? me : member(p, "memberId");
                if (it != me && path.contains("Attention") && (Integer) it.get("permission") != 0) {
                    throw new Reply(NO, "对方未公开关注列表");
                }
                return page(followList(it, path.contains("Fans")), p);
            // ---- favourites ----
            case "collection/queryList.shtml":
                me = me(p);
                for (Map<String, Object> f : all(favorites, "_member", me.get("id"), "type", s(p, "type"))) {
                    // a saved conference answers with its own id and state, which its detail page asks by
                    Map<String, Object> c = find(conferences, "conferenceUrl", f.get("url"));
                    it = new LinkedHashMap<>(f);
                    if (c != null) {
                        it.put("id", c.get("id"));
                        it.put("conferenceStatus", c.get("state"));
                    }
                    list.add(0, it);
                }
                return page(list, p);
            case "collection/judgeCollection.shtml":
                me = me(p);
                return find(favorites, "_member", me.get("id"), "url", s(p, "url")) != null ? ok(null) : env(NO, "未收藏");
            case "collection/addCollection.shtml": {
                me = me(p);
                String url = need(p, "缺少收藏地址", "url");
                favorites.remove(find(favorites, "_member", me.get("id"), "url", url));
                it = m("id", ++seq, "_member", me.get("id"), "date", now("yyyy-MM-dd"));
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("qtoken")) {
                        it.put(e.getKey(), e.getValue());
                    }
                }
                favorites.add(it);
                return ok(it);
            }
            case "collection/deleteCollection.shtml":
                me = me(p);
                if (!favorites.remove(find(favorites, "_member", me.get("id"), "url", s(p, "url")))) {
                    throw new Reply(FAIL, "未收藏");
                }
                return ok(null);
            // ---- conferences ----
            case "conference/queryConferenceList.shtml":
            case "conference/queryList.shtml": {
                me = who(p);
                String date = s(p, "datetime").replaceAll("\\D", "");
                // "福建厦门" or "福建省 厦门市" both match "福建厦门市思明区"; "全国" is no filter
                String place = s(p, "address").replaceAll("[省市\\s]|全国", "");
                for (Map<String, Object> c : conferences) {
                    if (str(c.get("address")).replaceAll("[省市]", "").contains(place)
                            && contains(c, s(p, "keyword"), "title", "venue")
                            && str(c.get("beginTime")).replaceAll("\\D", "").startsWith(date)) {
                        list.add(conference(c, me));
                    }
                }
                return path.equals("conference/queryList.shtml") ? added(path, list, p) : page(list, p);
            }
            case "conference/getConferenceDetail.shtml":
                it = find(conferences, "id", s(p, "id"));
                if (it == null) {
                    throw new Reply(FAIL, "会议不存在");
                }
                return ok(conference(it, who(p)));
            case "conference/addConferenceApply.shtml":
                me = me(p);
                it = find(conferences, "id", s(p, "conferenceId"));
                if (it == null) {
                    throw new Reply(FAIL, "会议不存在");
                }
                if (find(applies, "conferenceId", it.get("id"), "memberId", me.get("id")) != null) {
                    throw new Reply(FAIL, "您已申请过该会议");
                }
                it = m("id", id(), "memberId", me.get("id"), "conferenceId", it.get("id"));
                r = apply(p, it);
                applies.add(it);
                return r;
            case "conference/updateConferenceApply.shtml":
            case "conference/getConferenceInfo.shtml":
            case "conference/cancelConferenceApply.shtml":
                me = me(p);
                it = find(applies, "id", s(p, "applyId"), "memberId", me.get("id"));
                if (it == null) {
                    throw new Reply(FAIL, "申请不存在");
                }
                if (path.contains("cancel")) {
                    applies.remove(it);
                }
                return path.contains("update") ? apply(p, it) : ok(it);
            case "conference/queryMyConferenceList.shtml":
                me = me(p);
                for (Map<String, Object> a : all(applies, "memberId", me.get("id"))) {
                    list.add(conference(find(conferences, "id", a.get("conferenceId")), me));
                }
                return page(list, p);
            // ---- find lists ----
            case "project/queryList.shtml":
            case "project/queryNewList.shtml":
            case "project/queryLocalList.shtml":
                for (Map<String, Object> pr : found(1)) {
                    if (inRegion(pr, p) && anyOf(s(p, "industryId"), pr.get("industryId"))
                            && anyOf(s(p, "model"), pr.get("model")) && contains(pr, s(p, "key"), "projectName")) {
                        list.add(pr);
                    }
                }
                return path.equals("project/queryList.shtml") ? page(list, p) : added(path, list, p);
            case "project/queryInvestList.shtml":
            case "project/queryNewInvestList.shtml":
                return path.contains("New") ? added(path, found(2), p) : page(found(2), p);
            case "park/queryList.shtml":
            case "park/queryNewList.shtml":
                for (Map<String, Object> pk : parks) {
                    if (inRegion(pk, p) && anyOf(s(p, "industId"), pk.get("industryId")) && anyOf(s(p, "trafficIds"), pk.get("trafficIds"))) {
                        list.add(pk);
                    }
                }
                return path.contains("New") ? added(path, list, p) : page(list, p);
            case "recommendation/queryList.shtml":
            case "recommendation/queryNewList.shtml": {
                // every item of each kind, newest first, kind by kind, each with its own source and date
                List<List<Map<String, Object>>> kinds = Arrays.asList(new ArrayList<>(news), found(1),
                        new ArrayList<>(conferences), new ArrayList<>(parks), found(2));
                int[] types = {1, 2, 3, 5, 6};
                int most = 0;
                for (List<Map<String, Object>> kind : kinds) {
                    kind.sort((a, b) -> (Integer) b.get("_n") - (Integer) a.get("_n"));
                    most = Math.max(most, kind.size());
                }
                for (int i = 0; i < most; i++) {
                    for (int k = 0; k < kinds.size(); k++) {
                        if (i < kinds.get(k).size()) {
                            Map<String, Object> src = kinds.get(k).get(i);
                            Object cover = src.containsKey("images") || str(src.get("cover")).isEmpty() ? src.get("images")
                                    : Arrays.asList(src.get("cover"));
                            list.add(m("id", src.containsKey("id") ? src.get("id") : src.get("projectId"), "type", types[k],
                                    "title", src.containsKey("title") ? src.get("title") : src.get("projectName"),
                                    "images", cover, "fromName", src.get("fromName"), "time", str(src.get("updatetime")).split(" ")[0],
                                    "url", src.containsKey("url") ? src.get("url") : src.get("conferenceUrl"),
                                    "tag", i == 0 ? 1 : 0, "_n", src.get("_n")));
                        }
                    }
                }
                if (path.contains("New")) {
                    return added("recommendation", list, p);
                }
                // what the caller is served, the first page included, is not new to its next count
                r = page(list, p);
                me = who(p);
                for (Map<String, Object> served : (List<Map<String, Object>>) ((Map<String, Object>) r.get("data")).get("list")) {
                    seen.merge((me == null ? "-" : me.get("id")) + "recommendation", (Integer) served.get("_n"), Math::max);
                }
                return r;
            }
            // ---- publications ----
            case "project/addProject.shtml":
                me = me(p);
                it = m("id", id(), "_member", me.get("id"), "type", "1", "cover", img("pub" + seq), "cooperationStatus", 1, "_n", seq);
                r = publication(p, it);
                pubs.add(it);
                return r;
            case "project/updateProject.shtml":
            case "project/deleteProject.shtml":
            case "project/updateProjectStatus.shtml":
                me = me(p);
                it = find(pubs, "id", s(p, "id"), "_member", me.get("id"));
                if (it == null) {
                    throw new Reply(FAIL, "发布不存在");
                }
                if (path.contains("delete")) {
                    pubs.remove(it);
                    return ok(null);
                }
                if (path.contains("Status")) {
                    it.put("cooperationStatus", (Integer) it.get("cooperationStatus") == 1 ? 2 : 1);
                    return ok(it);
                }
                return publication(p, it);
            case "project/queryMyList.shtml": {
                me = me(p);
                String st = s(p, "verifyStatus");
                for (Map<String, Object> pub : all(pubs, "_member", me.get("id"))) {
                    if (st.isEmpty() || st.equals(str(pub.get("status")))) {
                        list.add(0, pub);
                    }
                }
                return page(list, p);
            }
            // ---- partner / base data ----
            case "merchantsPartner/queryMessage.shtml": {
                me = me(p);
                it = find(partners, "memberId", me.get("id"));
                r = env(OK, "ok");
                r.put("result", it != null && Boolean.TRUE.equals(it.get("_unread")) ? 1 : 0);
                return r;
            }
            case "merchantsPartner/queryMerchantsPartner.shtml":
                me = me(p);
                it = find(partners, "memberId", me.get("id"));
                if (it != null) {
                    it.put("_unread", false);
                }
                return ok(it);
            case "merchantsPartner/saveMerchantsPartner.shtml":
                me = me(p);
                need(p, "请填写姓名", "realName");
                need(p, "请填写手机号", "phone");
                it = find(partners, "memberId", me.get("id"));
                if (it == null) {
                    it = m("id", id(), "memberId", me.get("id"), "approvalStatus", 1);
                    partners.add(it);
                }
                for (String k : new String[] {"realName", "email", "company", "job", "phone"}) {
                    it.put(k, s(p, k));
                }
                if ((Integer) it.get("approvalStatus") != 2) {
                    it.put("approvalStatus", 1);
                }
                return ok(it);
            case "basicDataValue/queryBasicDataValue.shtml":
                r = env(OK, "ok");
                r.put("count", all(partners, "approvalStatus", 2).size());
                return r;
            case "association/queryList.shtml":
                return page(associations, p);
            case "basicCodeVersion/queryBasicCodeVersion.shtml":
                return ok(m("versionCode", versionCode, "content", "1. 修复已知问题", "minVersion", 30, "needVersion", needVersion));
            case "region/queryOpenRegion.shtml":
                for (Integer id : regions) {
                    list.add(m("id", id));
                }
                return ok(list);
            case "banner/queryList.shtml":
                for (Map<String, Object> b : banners) {
                    if (str(b.get("_region")).equals("0") || str(b.get("_region")).equals(s(p, "regionId"))) {
                        list.add(b);
                    }
                }
                return ok(list);
            // ---- chat ----
            case "message/queryMyMessageList.shtml":
                return page(conversations(me(p), null), p);
            case "message/queryOtherMessageList.shtml":
                me = me(p);
                return page(conversations(me, str(member(p, "otherId").get("id"))), p);
            case "message/getMessageDetail.shtml":
                me = me(p);
                list = all(messages, "topicId", topicOf(p, me).get("topicId"));
                for (Map<String, Object> msg : list) {
                    if (msg.get("toUserId").equals(me.get("id"))) {
                        msg.put("_read", true);
                    }
                }
                return page(list, p);
            case "message/insertMessage.shtml": {
                me = me(p);
                it = member(p, "toUserId");
                if (it == me) {
                    throw new Reply(FAIL, "不能给自己发消息");
                }
                String text = need(p, "消息内容不能为空", "message");
                return ok(message(me, it, s(p, "topicId").isEmpty() ? null : str(topicOf(p, me).get("topicId")), text));
            }
            case "message/deleteSingleMessage.shtml":
                me = me(p);
                it = find(messages, "id", s(p, "id"));
                if (it == null || !topics(me.get("id"), null).contains(str(it.get("topicId")))) {
                    throw new Reply(FAIL, "消息不存在");
                }
                messages.remove(it);
                return ok(null);
            case "message/deleteWholeMessage.shtml":
                me = me(p);
                messages.removeAll(all(messages, "topicId", topicOf(p, me).get("topicId")));
                return ok(null);
            case "message/unreadMessages.shtml": {
                me = who(p);
                Set<Object> unread = new LinkedHashSet<>();
                for (Map<String, Object> msg : messages) {
                    if (me != null && msg.get("toUserId").equals(me.get("id")) && !(Boolean) msg.get("_read")) {
                        unread.add(msg.get("topicId"));
                    }
                }
                r = env(OK, "ok");
                r.put("result", String.valueOf(unread.size()));
                return r;
            }
            // ---- comments ----
            case "comment/addComment.shtml": {
                me = me(p);
                Map<String, Object> to = find(members, "id", s(p, "toMemberId"));
                it = m("id", id(), "content", need(p, "评论内容不能为空", "content"), "time", System.currentTimeMillis(),
                        "type", num(s(p, "type"), 0), "url", s(p, "url"), "memberId", me.get("id"),
                        "nickname", me.get("nickname"), "avatar", me.get("avatar"),
                        "toMemberId", to == null ? null : to.get("id"), "toNickname", to == null ? null : to.get("nickname"));
                comments.add(0, it);
                return ok(it);
            }
            case "comment/queryCommentList.shtml":
                return page(all(comments, "url", s(p, "url")), p);
            // ---- investor directory / industries ----
            case "contacts/getContactsList":
            case "contacts/customerCollectList": {
                me = path.contains("Collect") ? me(p) : who(p);
                for (Map<String, Object> c : investors) {
                    boolean saved = me != null && collects.contains(me.get("id") + ">" + c.get("id"));
                    if ((saved || !path.contains("Collect")) && contains(c, s(p, "param"), "name", "company", "category_name", "job_title")) {
                        it = new LinkedHashMap<>(c);
                        it.put("isCollect", saved ? 1 : 0);
                        list.add(it);
                    }
                }
                return page(list, p);
            }
            case "contacts/addCustomerCollect":
            case "contacts/delCustomerCollect":
                me = me(p);
                it = find(investors, "id", s(p, "customerId"));
                if (it == null) {
                    throw new Reply(FAIL, "投资人不存在");
                }
                if (path.contains("add")) {
                    collects.add(me.get("id") + ">" + it.get("id"));
                } else {
                    collects.remove(me.get("id") + ">" + it.get("id"));
                }
                return ok(null);
            case "contacts/getIndustrycategory":
                return ok(industries);
            default:
                return null;
        }
    }
}
