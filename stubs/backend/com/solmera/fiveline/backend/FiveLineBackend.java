// Stands in for the app's own server: every path under the API base URL, its H5 pages, images and uploads, served on 127.0.0.1 with the JDK's HTTP server.
package com.solmera.fiveline.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static com.solmera.fiveline.backend.BackendState.Fail;
import static com.solmera.fiveline.backend.BackendState.d;
import static com.solmera.fiveline.backend.BackendState.filter;
import static com.solmera.fiveline.backend.BackendState.find;
import static com.solmera.fiveline.backend.BackendState.i;
import static com.solmera.fiveline.backend.BackendState.now;
import static com.solmera.fiveline.backend.BackendState.page;
import static com.solmera.fiveline.backend.BackendState.s;

public class FiveLineBackend {

    /** One request: its decrypted parameters, its uploaded files and the signed-in user, if any. */
    static class Call {
        final Map<String, String> p;
        final Map<String, byte[]> files;
        final String uid;

        Call(Map<String, String> p, Map<String, byte[]> files, String uid) {
            this.p = p;
            this.files = files;
            this.uid = uid;
        }

        String get(String key) {
            return p.getOrDefault(key, "");
        }

        /** The signed-in user; without a token the app gets 998 and shows its login. */
        String need() {
            if (uid == null) throw new Fail(998, "请先登录");
            return uid;
        }
    }

    interface Route {
        Object run(Call c) throws Exception;
    }

    static final List<String> SIGN_IN = List.of("user/genVerifyCode", "user/checkVerifyCode", "user/verifyMobile", "user/register",
            "user/loginByVerify", "user/login", "user/thirdLogin", "user/thirdLoginBind", "user/forgetPass", "user/resetPass");

    private static FiveLineBackend running;

    final HttpServer server;
    final String base;
    final String seedFile;
    BackendState state;
    final Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Route> routes = new HashMap<>();

    /** Starts the stand-in once, points the app at it (fiveline.api.url) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) running = new FiveLineBackend(System.getProperty("fiveline.backend.seed", "stubs/backend/seed.json"));
        System.setProperty("fiveline.api.url", running.base);
        return running.base;
    }

    /** Starts the next run from the seed again (and with no requests counted). */
    public static synchronized void reset() throws IOException {
        start();
        running.state = new BackendState(new String(Files.readAllBytes(Paths.get(running.seedFile)), StandardCharsets.UTF_8), running.base);
        running.routes.clear();
        running.routes();
        running.calls.clear();
    }

    /** How many requests the app has sent to a path since the last reset. */
    public static int calls(String path) {
        return running.calls.getOrDefault(path, 0);
    }

    /** The stand-in's data now, for a run to read what a job changed. */
    public static BackendState state() {
        return running.state;
    }

    /** The owner of a number signs in on another device: the app's token now answers 800. */
    public static void signInElsewhere(String mobile) {
        running.state.login(running.state.userByPhone(mobile));
    }

    /** Time passes beyond every token's life: each now answers 998. */
    public static void expireTokens() {
        running.state.tokens.replaceAll((token, entry) -> entry.endsWith("|elsewhere") ? entry : entry.split("\\|")[0] + "|0");
    }

    /** The last SMS code issued for a number, as its owner would read it. */
    public static String smsCode(String mobile) {
        return running.state.smsCodes.get(mobile);
    }

    FiveLineBackend(String seedFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.seedFile = seedFile;
        state = new BackendState(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), base);
        routes();
        server.createContext("/", this::handle);
        server.start();
    }

    // ---- transport ----

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            calls.merge(path, 1, Integer::sum);
            if (path.startsWith("img/") || path.startsWith("upload/") || path.startsWith("H5/") || path.startsWith("video/")) {
                file(ex, path);
                return;
            }
            Route route = routes.get(path);
            JsonObject envelope = new JsonObject();
            try {
                if (route == null) throw new Fail(404, "接口不存在: " + path);
                Map<String, byte[]> files = new HashMap<>();
                Map<String, String> p = params(ex, files);
                // Signing in works whatever token the app still holds.
                String uid = SIGN_IN.contains(path) ? null : state.session(p.getOrDefault("myuid", ""), p.getOrDefault("token", ""));
                Object data = route.run(new Call(p, files, uid));
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "success");
                envelope.add("data", gson.toJsonTree(data));
                if (state.lastReward != null) envelope.add("attach", state.obj("contribution", state.lastReward));
            } catch (Fail f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("msg", f.getMessage());
            } finally {
                state.lastReward = null;
            }
            envelope.addProperty("time", System.currentTimeMillis() / 1000);
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** GET ?params=C, a POST body params=C, a plain is_encrypt=0 post, or a multipart upload. */
    Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws Exception {
        byte[] body = readAll(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) return multipart(body, type.substring(type.indexOf("boundary=") + 9), files);
        String query = ex.getRequestURI().getRawQuery(), text = new String(body, StandardCharsets.UTF_8);
        // The plain post repeats its whole URL in the body.
        Map<String, String> pairs = pairs(query == null ? "" : query);
        pairs.putAll(pairs(text.substring(text.indexOf('?') + 1)));
        return pairs.containsKey("params") && !pairs.containsKey("is_encrypt") ? pairs(decrypt(pairs.get("params"))) : pairs;
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** key=value pairs; ids[], imgs[] and mids[] arrive raw, all others URL-encoded; a repeated key keeps every value, joined by commas. */
    static Map<String, String> pairs(String text) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            out.merge(key, key.endsWith("[]") || key.equals("params") ? value : URLDecoder.decode(value, "utf-8"), (a, b) -> a + "," + b);
        }
        return out;
    }

    /** AES/CBC/PKCS5Padding with the key of fiveline.aes.key; the hex text starts with the 16-byte IV. */
    static String decrypt(String hex) throws Exception {
        byte[] all = new byte[hex.length() / 2];
        for (int k = 0; k < all.length; k++) all[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = System.getProperty("fiveline.aes.key", "fiveline-aes-key").getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    static Map<String, String> multipart(byte[] body, String boundary, Map<String, byte[]> files) throws Exception {
        Map<String, String> out = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            else out.put(name, URLDecoder.decode(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), "utf-8"));
        }
        return out;
    }

    /** Uploads as stored, H5 pages built from the data, and a plain image of one colour for each image name. */
    void file(HttpExchange ex, String path) throws IOException {
        byte[] upload = state.files.get(path);
        if (upload != null) {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", upload);
        } else if (path.startsWith("H5/")) {
            Map<String, String> q = new HashMap<>();
            try {
                q = pairs(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
            } catch (Exception ignored) {
            }
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            String title = s(state.seed.getAsJsonObject("pages"), name), body = title;
            JsonObject it = find(state.items, "item_id", q.getOrDefault("id", ""));
            if (it != null) body = "<h2>" + s(it, "title") + "</h2><p>" + s(it, "summary") + "</p>";
            if (q.containsKey("code")) body += "<p>邀请码 " + q.get("code") + "</p>";
            if (title.isEmpty()) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("img/")) {
            BufferedImage image = new BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 240; y++) for (int x = 0; x < 360; x++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---- the paths ----

    void on(String path, Route route) {
        routes.put(path, route);
    }

    JsonObject ok() {
        return state.obj("ret", 1);
    }

    JsonObject list(Object list) {
        return state.obj("list", list);
    }

    JsonObject user(Call c) {
        return state.user(c.need());
    }

    void routes() {
        BackendState st = state;
        // start, config and web pages
        on("init/androidConf", c -> st.seed.get("androidConf"));
        on("init/h5List", c -> st.seed.get("h5"));
        on("init/domainList", c -> List.of(base));
        on("Novice/tipsTxt", c -> st.seed.get("guide"));
        on("init/startPhoto", c -> {
            String today = now();
            for (JsonObject ad : filter(st.adverts, a -> "start".equals(s(a, "position"))))
                if (s(ad, "s_time").compareTo(today) <= 0 && today.compareTo(s(ad, "e_time")) <= 0) return ad;
            return null;
        });
        on("advert/lists", c -> list(filter(st.adverts, a -> c.get("type").equals(s(a, "position")))));
        on("upgrade/info", c -> {
            JsonObject u = st.seed.getAsJsonObject("upgrade");
            return compareVersions(s(u, "client_version"), c.get("clientversion")) > 0 ? u : null;
        });
        on("index/newUserWelfare", c -> st.obj("register_reward", s(st.wallet(), "register_reward"), "is_new", c.uid == null ? "1" : "0"));
        on("active/NationalDay/userStat", c -> {
            JsonObject a = st.seed.getAsJsonObject("national").deepCopy();
            List<JsonObject> invited = c.uid == null ? new ArrayList<>() : filter(st.users, u -> c.uid.equals(s(u, "invited_by")));
            a.add("stat", st.obj("invited", invited.size(), "packet_count_new", invited.size() / Math.max(1, a.get("ratio_new").getAsInt())));
            a.add("latest", st.obj("nickname", invited.isEmpty() ? "" : s(invited.get(invited.size() - 1), "nickname")));
            return a;
        });
        on("logs/record", c -> {
            String item = c.get("itemid"), event = c.get("event");
            if (c.uid != null && event.equals("validread") && st.put("read", c.uid, item)) st.reward(c.uid, "reading", item, 0);
            if (event.equals("play")) st.put("play", c.uid == null ? "guest" + System.nanoTime() : c.uid, item);
            if (c.uid != null && event.equals("share")) st.reward(c.uid, "share", item, 0);
            if (c.uid != null && event.equals("nointerest")) st.put("nointerest", c.uid, item);
            return ok();
        });
        on("logs/shumeiActivate", c -> ok());
        on("UiP1/ReportCrashLog", c -> ok());
        on("reward-detail", c -> st.obj("hongbao", s(user(c), "hongbao")));

        // feed and content
        on("homepage", c -> {
            // Each request, a refresh or the next page, brings the items this reader (user or device) has not been served yet;
            // the pinned ones come apart, as top. A reader who signed in is not served again what the device was served before.
            String device = "device" + c.get("did"), reader = c.uid != null ? c.uid : device;
            List<JsonObject> fresh = page(st.feed(c.uid, it -> i(s(it, "top_flag")) != 1 && !st.has("served", reader, s(it, "item_id"))
                    && !st.has("served", device, s(it, "item_id"))),
                    Map.of("pageSize", c.p.getOrDefault("pageSize", "10")));
            for (JsonObject it : fresh) st.put("served", reader, s(it, "item_id"));
            JsonObject o = list(st.itemViews(fresh, c.uid));
            boolean first = i(c.p.getOrDefault("page", "1")) <= 1;
            o.add("top", st.array(first ? st.itemViews(st.feed(c.uid, it -> i(s(it, "top_flag")) == 1), c.uid) : List.of()));
            o.add("hot_list", st.array(first ? st.feed(c.uid, it -> "1".equals(s(it, "hot"))).stream().map(it -> hot(it, c.uid)).collect(Collectors.toList()) : List.of()));
            return o;
        });
        on("homepage/getList", c -> list(st.itemViews(page(st.feed(c.uid, it -> "video".equals(s(it, "item_type"))), c.p), c.uid)));
        on("homepage/newest", c -> list(st.itemViews(page(st.feed(c.uid, it -> true), c.p), c.uid)));
        on("homepage/categoryList", c -> list(st.itemViews(page(st.feed(c.uid, it -> c.get("cid").equals(s(it, "category"))), c.p), c.uid)));
        on("homepage/categorys", c -> {
            JsonObject sys = st.obj("fixed", filter(st.categories, k -> "1".equals(s(k, "view_type"))), "user", filter(st.categories, k -> "2".equals(s(k, "view_type"))),
                    "more", filter(st.categories, k -> "3".equals(s(k, "view_type"))));
            JsonObject o = st.obj("sys_category", sys);
            // The user's channels as the app uploaded them (fixed, user and more lists of its categories).
            if (c.uid != null) o.add("user_category", st.user(c.uid).get("categories"));
            return o;
        });
        on("user/UserInfo/categoryReport", c -> {
            user(c).add("categories", new com.google.gson.JsonParser().parse(c.get("userCategory")));
            return ok();
        });
        on("homepage/noInterestList", c -> st.seed.get("noInterest"));
        on("Hotselect/lists", c -> list(page(st.feed(c.uid, it -> "1".equals(s(it, "hot"))), c.p).stream().map(it -> hot(it, c.uid)).collect(Collectors.toList())));
        on("detail/index", c -> {
            JsonObject it = st.item(c.get("id")), view = st.itemView(it, c.uid);
            String owner = s(it, "uid");
            JsonObject o = st.obj("popup_flag", c.uid != null && !c.uid.equals(owner) && !st.has("follow", c.uid, owner) && !st.has("nopopup", c.uid, owner) ? "1" : "0");
            o.add("detail", view);
            List<JsonObject> rec = st.feed(c.uid, x -> x != it && s(x, "item_type").equals(s(it, "item_type")));
            o.add("recommend", st.array(st.itemViews(rec.subList(0, Math.min(4, rec.size())), c.uid)));
            return o;
        });
        on("detail/noPopupConcern", c -> {
            st.put("nopopup", c.need(), c.get("uid"));
            return ok();
        });

        // search
        on("search/index", c -> {
            List<JsonObject> users = st.searchUsers(c.get("keyword"), false, c.uid);
            JsonObject o = st.obj("articles", st.itemViews(page(st.search(c.get("keyword"), null), c.p), c.uid), "user_total", String.valueOf(users.size()));
            o.add("users", st.array(users.subList(0, Math.min(3, users.size()))));
            countSearch(c.get("keyword"));
            return o;
        });
        on("search/videos", c -> st.obj("videos", st.itemViews(page(st.search(c.get("keyword"), "video"), c.p), c.uid)));
        on("search/users", c -> st.obj("users", page(st.searchUsers(c.get("keyword"), false, c.uid), c.p)));
        on("search/mediaUsers", c -> st.obj("media_users", page(st.searchUsers(c.get("keyword"), true, c.uid), c.p)));
        on("UiP1/GetSearchUsers", c -> list(page(st.searchUsers(c.get("keyword"), false, c.uid), c.p)));
        on("search/hotKeywords", c -> {
            Map<String, Integer> counts = st.searches;
            List<String> keys = counts.keySet().stream().sorted((a, b) -> counts.get(b) - counts.get(a)).limit(10).collect(Collectors.toList());
            for (com.google.gson.JsonElement k : st.seed.getAsJsonArray("hotKeywords")) if (keys.size() < 10 && !keys.contains(k.getAsString())) keys.add(k.getAsString());
            return st.obj("keys", keys);
        });
        on("search/suggestKeywords", c -> st.obj("keys", page(st.search(c.get("keyword"), null).stream().map(it -> s(it, "title")).collect(Collectors.toList()), c.p)));

        // sign-in and profile
        on("user/genVerifyCode", c -> {
            st.issueCode(c.get("mobile"), c.get("wyVerify"), c.get("form"));
            return ok();
        });
        on("user/checkVerifyCode", c -> {
            st.checkCode(c.get("mobile"), c.get("verifyCode"));
            return ok();
        });
        on("user/verifyMobile", c -> st.obj("bound", st.userByPhone(c.get("mobile")) == null ? "0" : "1"));
        on("user/register", c -> {
            st.checkCode(c.get("mobile"), c.get("verifycode"));
            if (st.userByPhone(c.get("mobile")) != null) throw new Fail(400, "该手机号已注册");
            return st.login(st.register(c.get("mobile")));
        });
        on("user/loginByVerify", c -> {
            st.checkCode(c.get("mobile"), c.get("verifycode"));
            st.smsCodes.remove(c.get("mobile"));
            JsonObject u = st.userByPhone(c.get("mobile"));
            boolean created = u == null;
            JsonObject o = st.login(created ? st.register(c.get("mobile")) : u);
            o.addProperty("status", created ? "1" : "0");
            o.addProperty("message", created ? "注册成功" : "登录成功");
            return o;
        });
        on("user/login", c -> {
            String mobile = c.get("mobile");
            if (st.failedLogins.getOrDefault(mobile, 0) >= 3 && c.get("wyVerify").isEmpty()) throw new Fail(801, "请完成安全验证");
            JsonObject u = st.userByPhone(mobile);
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equalsIgnoreCase(c.get("password"))) {
                st.failedLogins.merge(mobile, 1, Integer::sum);
                throw new Fail(400, "手机号或密码错误");
            }
            st.failedLogins.remove(mobile);
            return st.login(u);
        });
        on("user/thirdLogin", c -> {
            String uid = st.openids.get(c.get("userPlatform") + "|" + c.get("openid"));
            if (uid == null) throw new Fail(601, "请绑定手机号");
            return st.login(st.user(uid));
        });
        on("user/thirdLoginBind", c -> {
            st.checkCode(c.get("mobile"), c.get("verifycode"));
            JsonObject u = st.userByPhone(c.get("mobile"));
            if (u == null) {
                u = st.register(c.get("mobile"));
                if (!c.get("nickname").isEmpty()) u.addProperty("nickname", c.get("nickname"));
                if (!c.get("avatar").isEmpty()) u.addProperty("avatar", c.get("avatar"));
            }
            st.openids.put(c.get("userPlatform") + "|" + c.get("openid"), s(u, "uid"));
            return st.login(u);
        });
        on("user/UserInfo/get", c -> {
            JsonObject o = st.profile(user(c), c.uid);
            o.addProperty("token", c.get("token"));
            return o;
        });
        on("userInfo/get", c -> {
            JsonObject u = st.user(c.get("uid"));
            if (u == null) throw new Fail(901, "用户不存在");
            return st.profile(u, c.uid);
        });
        on("user/action/logout", c -> {
            c.need();
            st.logout(c.get("token"));
            return st.obj("msg", "已退出登录");
        });
        on("user/forgetPass", c -> {
            st.checkCode(c.get("mobile"), c.get("verifyCode"));
            if (st.userByPhone(c.get("mobile")) == null) throw new Fail(400, "该手机号未注册");
            st.put("reset", c.get("mobile"), "ok");
            return ok();
        });
        on("user/resetPass", c -> {
            JsonObject u = st.userByPhone(c.get("mobile"));
            if (u == null || !st.drop("reset", c.get("mobile"), "ok")) throw new Fail(400, "请先验证手机号");
            u.addProperty("password", c.get("password").toLowerCase(Locale.ROOT));
            return ok();
        });
        String[][] fields = {{"changeNickName", "nickname"}, {"changeSex", "sex"}, {"changeSignature", "signature"}};
        for (String[] f : fields)
            on("user/UserInfo/" + f[0], c -> {
                if (c.get(f[1]).trim().isEmpty() && !f[1].equals("signature")) throw new Fail(400, "内容不能为空");
                user(c).addProperty(f[1], c.get(f[1]).trim());
                return ok();
            });
        on("user/UserInfo/changeAddress", c -> {
            user(c).addProperty("address", String.join(" ", c.get("province"), c.get("city"), c.get("district")).trim());
            return ok();
        });
        on("user/UserInfo/changeMobile", c -> {
            st.checkCode(c.get("mobile"), c.get("verifyCode"));
            if (st.userByPhone(c.get("mobile")) != null) throw new Fail(400, "该手机号已绑定其他账号");
            user(c).addProperty("phone", c.get("mobile"));
            return ok();
        });
        on("user/UserInfo/ThirdBind", c -> {
            String key = c.get("userPlatform") + "|" + c.get("openid");
            if (c.get("openid").isEmpty()) throw new Fail(400, "授权失败");
            if (st.openids.containsKey(key) && !st.openids.get(key).equals(c.need())) throw new Fail(400, "该账号已绑定其他用户");
            st.openids.put(key, c.need());
            return ok();
        });
        on("user/UserInfo/unBindThird", c -> {
            st.openids.keySet().removeIf(k -> k.startsWith(c.get("platform") + "|") && c.need().equals(st.openids.get(k)));
            return ok();
        });
        on("user/UserInfo/changeAvatar", c -> {
            String url = store(c, "avatar");
            user(c).addProperty("avatar", url);
            return st.obj("avatar", url);
        });

        // follows
        on("user/concern/userConcern", c -> {
            if (c.need().equals(c.get("concerned_id")) || st.user(c.get("concerned_id")) == null) throw new Fail(400, "无法关注该用户");
            if (!st.put("follow", c.uid, c.get("concerned_id"))) throw new Fail(909, "已经关注过了");
            return ok();
        });
        on("user/concern/userUnConcern", c -> {
            st.drop("follow", c.need(), c.get("concerned_id"));
            return ok();
        });
        on("user/follow/index", c -> {
            List<String> followed = c.uid == null ? List.of() : st.targets("follow", c.uid);
            // Who follows nobody gets the others' content, with the authors to follow above it.
            JsonObject o = list(st.itemViews(page(st.feed(c.uid, it -> followed.isEmpty() ? !s(it, "uid").equals(c.uid) : followed.contains(s(it, "uid"))), c.p), c.uid));
            o.addProperty("concened_flag", followed.isEmpty() ? 0 : 1);
            o.add("users", st.array(followed.isEmpty() ? page(filter(st.searchUsers("", false, c.uid), u -> !s(u, "uid").equals(c.uid)), Map.of("pageSize", "6"))
                    : followed.stream().map(u -> st.brief(st.user(u), c.uid)).collect(Collectors.toList())));
            return o;
        });
        on("user/follow/hotUsers", c -> {
            JsonObject o = list(page(filter(st.searchUsers("", false, c.uid), u -> c.uid == null || !u.get("uid").getAsString().equals(c.uid)), c.p));
            o.add("media_users", st.array(page(st.searchUsers("", true, c.uid), c.p)));
            return o;
        });
        on("UserInfo/concerned", c -> list(page(st.targets("follow", c.get("current_uid")), c.p).stream().map(u -> st.brief(st.user(u), c.uid)).collect(Collectors.toList())));
        on("UserInfo/fans", c -> list(page(st.sources("follow", c.get("current_uid")), c.p).stream().map(u -> st.brief(st.user(u), c.uid)).collect(Collectors.toList())));
        on("userInfo/publishing", c -> list(st.itemViews(page(st.feed(c.uid, it -> c.get("uid").equals(s(it, "uid"))), c.p), c.uid)));
        on("userInfo/dynamic", c -> {
            List<JsonObject> mine = filter(st.comments, k -> c.get("uid").equals(s(k, "uid")) && "1".equals(s(k, "status")));
            java.util.Collections.reverse(mine);
            return list(page(mine, c.p).stream().map(k -> {
                JsonObject v = st.commentView(k, c.uid), it = find(st.items, "item_id", s(k, "item_id"));
                v.add("parent", st.obj("id", s(it, "item_id"), "item_type", s(it, "item_type"), "title", s(it, "title"), "status", s(it, "status"),
                        "thumbnails", it.get("thumbnails"), "videos", it.get("videos")));
                return v;
            }).collect(Collectors.toList()));
        });
        on("userInfo/finding", c -> list(page(st.finderRecords(c.get("uid"), "flag"), c.p).stream().map(r -> {
            JsonObject it = find(st.items, "item_id", s(r, "item_id")), v = st.itemView(it, c.uid);
            v.addProperty("id", s(it, "item_id"));
            return v;
        }).collect(Collectors.toList())));

        // likes, favourites, reports
        on("user/like/article", c -> {
            JsonObject it = st.item(c.get("item_id"));
            boolean like = !"dislike".equals(c.get("type"));
            st.vote(c.need(), like ? "like" : "dislike", like ? "dislike" : "like", s(it, "item_id"), s(it, "uid"), it, "赞了你的内容");
            return ok();
        });
        on("user/like/comment", c -> {
            JsonObject k = find(st.comments, "id", c.get("item_id"));
            if (k == null || "3".equals(s(k, "status"))) throw new Fail(700, "评论已删除");
            boolean like = !"dislike".equals(c.get("type"));
            st.vote(c.need(), like ? "clike" : "cdislike", like ? "cdislike" : "clike", s(k, "id"), s(k, "uid"), find(st.items, "item_id", s(k, "item_id")), "赞了你的评论");
            return ok();
        });
        on("user/collection/add", c -> {
            st.put("collect", c.need(), s(st.item(c.get("item_id")), "item_id"));
            return ok();
        });
        on("user/collection/cancel", c -> {
            List<String> ids = "1".equals(c.get("all_flag")) ? st.targets("collect", c.need()) : List.of(c.get("ids[]").split(","));
            for (String id : ids) st.drop("collect", c.need(), id);
            return ok();
        });
        on("user/collection/getList", c -> list(page(st.targets("collect", c.need()), c.p).stream().map(id -> {
            JsonObject it = find(st.items, "item_id", id);
            JsonObject detail = st.itemView(it, c.uid);
            detail.addProperty("status", st.visible(it) ? "0" : "1"); // the app reads "1" as deleted
            return st.obj("item_id", id, "item_type", s(it, "item_type"), "detail", detail);
        }).collect(Collectors.toList())));
        on("user/action/report", c -> {
            st.reports.add(st.obj("uid", c.need(), "item_id", c.get("item_id"), "item_type", c.get("item_type"), "type", c.get("type"), "content", c.get("content"), "time", now()));
            return ok();
        });
        on("user/action/reportTypes", c -> st.seed.get("reportTypes"));

        // comments
        on("comment/pages", c -> st.commentPage(c.p, c.uid));
        on("comment/detail", c -> st.commentDetail(c.p, c.uid));
        on("user/comment/add", c -> st.addComment(c.need(), c.p));
        on("user/comment/del", c -> {
            st.deleteComment(c.need(), c.get("comment_id"));
            return ok();
        });

        // messages and feedback
        on("user/message/getMsgList", c -> list(page(st.inbox(c.need(), c.get("msgType")), c.p)));
        on("user/message/hasMsg", c -> {
            if (c.uid == null) return st.obj("comment_count", 0, "like_count", 0, "sys_count", 0);
            List<JsonObject> unread = filter(st.inbox(c.uid, null), m -> "0".equals(s(m, "status")));
            return st.obj("comment_count", filter(unread, m -> "1".equals(s(m, "msg_type"))).size(),
                    "like_count", filter(unread, m -> "2".equals(s(m, "msg_type"))).size(), "sys_count", filter(unread, m -> "3".equals(s(m, "msg_type"))).size());
        });
        on("user/message/read", c -> {
            List<String> mids = List.of(c.get("mids[]").split(","));
            for (JsonObject m : st.inbox(c.need(), c.get("msgtype").isEmpty() ? null : c.get("msgtype")))
                if ("1".equals(c.get("all_flag")) || mids.contains(s(m, "mid"))) st.put("msgread", c.uid, s(m, "mid"));
            return ok();
        });
        on("user/message/sysMsgDetail", c -> {
            JsonObject m = find(st.inbox(c.need(), "3"), "mid", c.get("msgid"));
            if (m == null) throw new Fail(700, "消息不存在");
            st.put("msgread", c.uid, s(m, "mid"));
            return st.obj("detail", m);
        });
        on("user/feedback/uploadImage", c -> st.obj("src", store(c, "files")));
        on("user/feedback/index", c -> {
            if (c.get("content").trim().isEmpty()) throw new Fail(400, "请填写反馈内容");
            // The app offers feedback to guests too
            st.reports.add(st.obj("uid", c.uid == null ? "" : c.uid, "feedback", c.get("content"), "imgs", c.get("imgs[]"), "_appver", c.get("_appver"), "time", now()));
            return ok();
        });

        // wallet
        on("user/wallet/getAmount", c -> {
            if (c.uid == null) return st.obj("logined_get", s(st.wallet(), "register_reward"), "user_history_count", "0", "user_unreceive_count", "0");
            int unclaimed = st.unclaimed(c.uid).stream().mapToInt(r -> i(s(r, "sumValue"))).sum();
            return st.obj("logined_get", "0", "user_history_count", s(st.user(c.uid), "balance"), "user_unreceive_count", String.valueOf(unclaimed));
        });
        on("user/wallet/info", c -> walletInfo(user(c)));
        // A guest's wallet asks too: the coins paid out to everyone
        on("user/action/totalDataList", c -> st.obj("currency_count", currency(c.uid)));
        on("user/wallet/getReward", c -> st.obj("order_id", st.claim(c.need(), c.get("data"))));
        on("user/wallet/checkOrderStatus", c -> {
            JsonObject order = st.orders.get(c.get("order_id"));
            if (order == null || !c.need().equals(s(order, "uid"))) throw new Fail(404, "订单不存在");
            return st.obj("status", s(order, "status"));
        });
        on("user/wallet/records", c -> {
            String uid = c.need();
            Map<String, List<JsonObject>> byDay = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (JsonObject r : filter(st.ledger, r -> uid.equals(s(r, "uid")) && r.get("claimed").getAsBoolean()))
                byDay.computeIfAbsent(s(r, "dt") + "|" + s(r, "itemId") + "|" + s(r, "actionType"), k -> new ArrayList<>()).add(r);
            List<JsonObject> details = new ArrayList<>();
            for (List<JsonObject> rows : byDay.values()) {
                JsonObject first = rows.get(0);
                int sum = rows.stream().mapToInt(r -> i(s(r, "sumValue"))).sum();
                JsonObject item = find(st.items, "item_id", s(first, "itemId"));
                details.add(st.obj("dt", s(first, "dt"), "itemId", s(first, "itemId"), "itemType", s(item, "item_type"), "item_type", s(item, "item_type"),
                        "sumValue", String.valueOf(sum), "lastUpdateTime", BackendState.seconds(s(rows.get(rows.size() - 1), "lastUpdateTime")), "title", item == null ? s(first, "title") : s(item, "title"),
                        "values", List.of(st.obj("actionType", s(first, "actionType"), "sumValue", String.valueOf(sum), "sumValue_show", String.valueOf(sum)))));
            }
            return st.obj("details", page(details, c.p), "balance", s(st.user(uid), "balance"), "startKey", "");
        });
        on("user/RedPocket/records", c -> {
            List<JsonObject> rows = filter(st.hongbao, r -> c.need().equals(s(r, "uid")));
            rows = rows.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
            for (JsonObject r : rows) r.addProperty("created_at", BackendState.seconds(s(r, "created_at")));
            return st.obj("list", page(rows, c.p), "total", s(st.user(c.uid), "hongbao"));
        });
        on("ranking/day", c -> coinRank(c, true));
        on("ranking/accumulateWb", c -> coinRank(c, false));
        on("user/wallet/getWithdrawHistoryList", c -> {
            List<JsonObject> rows = filter(st.withdrawals, w -> c.need().equals(s(w, "uid")));
            java.util.Collections.reverse(rows);
            return st.obj("withdraw_history", page(rows, c.p));
        });
        on("user/wallet/userWithdrawDetail", c -> st.obj("withdraw_info", st.withdrawInfo(c.need())));
        on("user/wallet/userWithdraw", c -> {
            st.withdraw(c.need(), c.get("money"), false);
            return ok();
        });
        on("user/RedPocket/userWithdraw", c -> {
            st.withdraw(c.need(), c.get("money"), true);
            return ok();
        });
        on("user/wallet/userWithdrawApply", c -> {
            List<JsonObject> rows = filter(st.withdrawals, w -> c.need().equals(s(w, "uid")));
            if (rows.isEmpty()) throw new Fail(404, "暂无提现记录");
            JsonObject last = rows.get(rows.size() - 1);
            return st.obj("in_time", s(st.wallet(), "in_time"), "alipay_account", s(last, "alipay_account"), "money", s(last, "money"));
        });
        on("user/UserInfo/alipayBind", c -> {
            JsonObject u = user(c);
            st.checkCode(s(u, "phone"), c.get("verifyCode"));
            bindAccount(u, c.get("alipay_account"), c.get("real_name"), c.get("id_card_num"));
            return st.obj("alipay_account", c.get("alipay_account"));
        });
        on("user/UserInfo/accountBind", c -> {
            bindAccount(user(c), c.get("account"), c.get("real_name"), c.get("id_card_num"));
            return st.obj("account", c.get("account"), "real_name", c.get("real_name"), "id_card_num", c.get("id_card_num"));
        });
        Route unbind = c -> {
            JsonObject u = user(c);
            st.checkCode(s(u, "phone"), c.get("verifyCode"));
            u.addProperty("alipay_account", "");
            return ok();
        };
        on("user/UserInfo/accountUnBind", unbind);
        on("user/UserInfo/alipayUnBind", unbind);
        on("user/aliAuth/getVerifyToken", c -> {
            JsonObject u = user(c);
            if (!c.get("id_card_num").isEmpty()) bindAccount(u, s(u, "alipay_account"), c.get("real_name"), c.get("id_card_num"));
            String token = Long.toHexString(st.random.nextLong());
            st.put("facetoken", c.uid, token);
            return st.obj("token", token);
        });
        on("user/aliAuth/getStatus", c -> {
            JsonObject u = user(c);
            boolean started = !st.targets("facetoken", c.uid).isEmpty();
            if (started) u.addProperty("face_auth_dt", now());
            return st.obj("ret", started ? "1" : "0", "state", started ? "1" : "0");
        });
        on("user/contribution/info", c -> {
            JsonObject u = user(c), rules = st.wallet().getAsJsonObject("rules");
            JsonObject o = st.obj("total", s(u, "contribution"), "thirty_total", s(u, "contribution"), "thirty_txt", "近30日贡献值");
            for (String a : new String[]{"reading", "like", "share", "comment", "invite"}) {
                JsonObject r = rules.getAsJsonObject(a);
                o.add(a, st.obj("current", String.valueOf(st.todayCount(c.uid, a)), "score", s(r, "score"), "max", s(r, "max"), "home_total", ""));
            }
            return o;
        });
        on("user/contribution/records", c -> dayRecords(c, filter(st.ledger, r -> c.need().equals(s(r, "uid")) && d(s(r, "sumValue")) > 0 && !"register".equals(s(r, "actionType")))));
        on("discoverer/home/auditrecords", c -> dayRecords(c, st.auditRecords(c.need())));

        // curator
        on("discoverer/home/checkcondition", c -> {
            JsonObject u = user(c);
            return st.obj("is_discoverer", s(u, "discoverer").isEmpty() ? "0" : s(u, "discoverer"), "last_quit_time", s(u, "discoverer_quit"), "next_apply", st.nextApplyDate(u),
                    "condition", st.finderConditions(u));
        });
        on("discoverer/home/apply", c -> {
            JsonObject u = user(c);
            if (!st.finderConditionsMet(u)) throw new Fail(400, "暂未满足申请条件");
            u.addProperty("discoverer", "1");
            u.addProperty("role", String.valueOf(i(s(u, "role")) | 2));
            return st.obj("status", "1");
        });
        on("discoverer/home/statis", c -> {
            JsonObject u = user(c), f = st.seed.getAsJsonObject("finder");
            String next = st.nextApplyDate(u);
            long wait = next.isEmpty() ? 0 : java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(next.substring(0, 10)));
            return st.obj("vote_today", String.valueOf(st.todayCount(c.uid, "vote")), "vote_nums", String.valueOf(st.targets("vote", c.uid).size()),
                    "vote_max", s(f, "vote_max"), "adit_power", String.valueOf(st.auditRecords(c.uid).stream().mapToInt(r -> i(s(r, "sumValue"))).sum()),
                    "flag_nums", String.valueOf(st.targets("flag", c.uid).size()),
                    "today_ranking", String.valueOf(finderRanking(c.uid)), "discoverer_status", s(u, "discoverer").isEmpty() ? "0" : s(u, "discoverer"),
                    "next_apply_date", next, "next_apply_time_remaining", wait + "天", "reapply", next.isEmpty() && st.finderConditionsMet(u) ? "1" : "0",
                    "is_tail_10", finderPercentage(c.uid) > 90 ? "1" : "0", "message", "本周排名第" + finderRanking(c.uid));
        });
        on("discoverer/home/ranking", c -> {
            boolean week = "1".equals(c.get("type"));
            List<JsonObject> finders = filter(st.users, u -> "1".equals(s(u, "discoverer")));
            finders.sort((a, b) -> finderScore(s(b, "uid"), week) - finderScore(s(a, "uid"), week));
            JsonObject o = list(page(finders, c.p).stream().map(u -> st.obj("uid", s(u, "uid"), "wb", String.valueOf(finderScore(s(u, "uid"), week)),
                    "audits", String.valueOf(st.targets("flag", s(u, "uid")).size()), "vote_count", String.valueOf(st.targets("vote", s(u, "uid")).size()),
                    "uinfo", st.brief(u, c.uid))).collect(Collectors.toList()));
            if (c.uid != null) o.add("current_user", st.obj("uid", c.uid, "percentage", finderPercentage(c.uid) + "%", "discover7DaysValue", String.valueOf(finderScore(c.uid, true)),
                    "discoverTotalValue", String.valueOf(finderScore(c.uid, false)), "uinfo", st.brief(st.user(c.uid), c.uid), "is_tail_10", finderPercentage(c.uid) > 90 ? "1" : "0"));
            return o;
        });
        on("discoverer/home/interest", c -> {
            JsonObject u = user(c);
            if (!c.get("class_id").isEmpty() || c.p.containsKey("type")) {
                u.addProperty("interests", c.get("class_id"));
                return ok();
            }
            List<String> mine = List.of(s(u, "interests").split(","));
            // The labels are the open channels of content: not the follow channel (1)
            return st.categories.stream().filter(k -> "2".equals(s(k, "state")) && !"1".equals(s(k, "field_id"))).map(k -> st.obj("field_id", s(k, "field_id"), "field_name", s(k, "field_name"),
                    "interest", mine.contains(s(k, "field_id")) ? "1" : "0")).collect(Collectors.toList());
        });
        on("user/finder/setting", routes.get("discoverer/home/interest"));
        on("user/finder/settingManager", routes.get("discoverer/home/interest"));
        on("discoverer/home/myvote", c -> finderPage(c, "vote"));
        on("discoverer/home/myflag", c -> finderPage(c, "flag"));
        on("user/finder/markedManager", c -> finderPage(c, "flag"));
        on("discoverer/home/getone", c -> st.nextForReview(finder(c), c.get("itemid"), c.get("lasttm"), "1".equals(c.get("isflag"))));
        on("discoverer/home/event", c -> {
            String uid = finder(c), id = s(st.item(c.get("item_id")), "item_id");
            int action = i(c.get("action"));
            JsonObject f = st.seed.getAsJsonObject("finder");
            JsonObject o = ok();
            if (action == 1) {
                boolean first = st.put("review", uid, id);
                o.add("info", st.obj("score", first ? s(f, "read_score") : "0", "limit", s(f, "vote_max"), "count", String.valueOf(st.todayCount(uid, "vote"))));
            } else if (action == 2) {
                if (st.todayCount(uid, "vote") >= i(s(f, "vote_max"))) throw new Fail(400, "今日投票次数已用完");
                st.drop("flag", uid, id);
                if (st.put("vote", uid, id))
                    st.ledger.add(st.obj("uid", uid, "dt", BackendState.today(), "itemId", id, "actionType", "vote", "sumValue", "0", "title", "投票", "claimed", true, "lastUpdateTime", now()));
                o.add("info", st.obj("score", s(f, "vote_score"), "limit", s(f, "vote_max"), "count", String.valueOf(st.todayCount(uid, "vote"))));
            } else if ("2".equals(c.get("type"))) {
                st.drop("flag", uid, id);
            } else {
                st.put("flag", uid, id);
            }
            return o;
        });
        on("discoverer/home/delFlag", c -> {
            for (String id : c.get("item_id").split(",")) st.drop("flag", finder(c), id.trim());
            return ok();
        });

        // invitations
        on("invite/family/join", c -> {
            JsonObject u = user(c), host = find(st.users, "invitation_code", c.get("code").trim());
            if (host == null || host == u) throw new Fail(400, "邀请码无效");
            if (!s(u, "family").isEmpty()) throw new Fail(400, "已加入家族");
            u.addProperty("family", s(host, "uid"));
            return ok();
        });
        on("invite/family/ranking", c -> {
            List<JsonObject> hosts = filter(st.users, u -> !st.family(s(u, "uid")).isEmpty());
            hosts.sort((a, b) -> st.familyScore(s(b, "uid")) - st.familyScore(s(a, "uid")));
            JsonObject o = list(page(hosts, c.p).stream().map(u -> st.obj("uid", s(u, "uid"), "score", String.valueOf(st.familyScore(s(u, "uid"))),
                    "member_num", String.valueOf(st.family(s(u, "uid")).size()), "uinfo", st.brief(u, c.uid))).collect(Collectors.toList()));
            o.add("current_user", st.obj("uid", c.need(), "total", String.valueOf(st.familyScore(c.uid)), "uinfo", st.brief(st.user(c.uid), c.uid),
                    "percentage", "", "day_count", String.valueOf(st.family(c.uid).size())));
            return o;
        });
        on("invite/family/scorelog", c -> {
            List<JsonObject> members = st.family(c.need());
            Map<String, List<JsonObject>> byDay = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (JsonObject r : filter(st.ledger, r -> d(s(r, "sumValue")) > 0 && members.stream().anyMatch(m -> s(m, "uid").equals(s(r, "uid")))))
                byDay.computeIfAbsent(s(r, "dt"), k -> new ArrayList<>()).add(st.obj("score", String.valueOf(i(s(r, "sumValue")) / 10),
                        "uinfo", st.brief(st.user(s(r, "uid")), c.uid), "date", s(r, "dt"), "tm", s(r, "lastUpdateTime")));
            return page(new ArrayList<>(byDay.entrySet()), c.p).stream().map(e -> st.obj("date", e.getKey(),
                    "date_count", String.valueOf(e.getValue().stream().mapToInt(x -> i(s(x, "score"))).sum()), "detail", e.getValue())).collect(Collectors.toList());
        });
        on("user-invite-income-rank", c -> {
            List<JsonObject> invited = filter(st.users, u -> c.need().equals(s(u, "invited_by")));
            JsonArray detail = new JsonArray();
            int total = 0;
            for (JsonObject u : invited) {
                int income = filter(st.ledger, r -> s(u, "uid").equals(s(r, "uid")) && d(s(r, "sumValue")) > 0).stream().mapToInt(r -> i(s(r, "sumValue"))).sum() / 10;
                total += income;
                detail.add(st.obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "register_at", s(u, "create_dt"),
                        "totalIncome", String.valueOf(income), "value", String.valueOf(income), "toDayIncome", "0", "inviteCode", s(u, "invitation_code")));
            }
            JsonObject o = st.obj("current", String.valueOf(total), "total", String.valueOf(total), "invitePeopleCount", String.valueOf(invited.size()), "detail", detail);
            o.add("banner", st.obj("count", String.valueOf(invited.size()), "tip", "邀请好友一起赚金币", "user", detail));
            return o;
        });
        on("user-invite-share", c -> {
            JsonObject share = st.seed.getAsJsonObject("inviteShare").deepCopy();
            share.addProperty("link", s(st.seed.getAsJsonObject("h5"), "invite_extenal") + "?code=" + s(user(c), "invitation_code"));
            return share;
        });
    }

    // ---- pieces the paths share ----

    /** A hot item as a banner or a hot selection row: its type (2 article, 3 video), its image and its id as the object. */
    JsonObject hot(JsonObject it, String viewer) {
        JsonObject h = state.itemView(it, viewer);
        h.addProperty("type", "video".equals(s(it, "item_type")) ? "3" : "2");
        h.add("img", it.getAsJsonArray("thumbnails").get(0).getAsJsonObject().get("url"));
        h.addProperty("object", s(it, "item_id"));
        return h;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int diff = (k < x.length ? i(x[k]) : 0) - (k < y.length ? i(y[k]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    void countSearch(String keyword) {
        if (!keyword.trim().isEmpty()) state.searches.merge(keyword.trim(), 1, Integer::sum);
    }

    String store(Call c, String part) {
        byte[] bytes = c.files.get(part);
        if (bytes == null || bytes.length == 0) throw new Fail(400, "请选择图片");
        String name = "upload/" + state.newId() + ".jpg";
        state.files.put(name, bytes);
        return base + name;
    }

    void bindAccount(JsonObject u, String account, String name, String idCard) {
        if (account.isEmpty() || name.isEmpty()) throw new Fail(400, "请填写完整的账号信息");
        u.addProperty("alipay_account", account);
        u.addProperty("realname", name);
        if (!idCard.isEmpty()) u.addProperty("id_card_nums", idCard);
    }

    /** The coins claimed by a user, or by everyone when uid is null. */
    JsonObject currency(String uid) {
        List<JsonObject> mine = filter(state.ledger, r -> (uid == null || uid.equals(s(r, "uid"))) && r.get("claimed").getAsBoolean() && d(s(r, "sumValue")) > 0);
        return state.obj("todayCount", String.valueOf(filter(mine, r -> BackendState.today().equals(s(r, "dt"))).stream().mapToInt(r -> i(s(r, "sumValue"))).sum()),
                "totalCount", String.valueOf(mine.stream().mapToInt(r -> i(s(r, "sumValue"))).sum()));
    }

    JsonObject walletInfo(JsonObject u) {
        String uid = s(u, "uid");
        JsonObject w = state.wallet(), rules = w.getAsJsonObject("rules");
        int balance = i(s(u, "balance"));
        Map<String, Integer> pending = new java.util.LinkedHashMap<>();
        for (JsonObject r : state.unclaimed(uid)) pending.merge(state.wbCode(s(r, "actionType")), i(s(r, "sumValue")), Integer::sum);
        JsonObject o = state.obj("balance", String.valueOf(balance), "balance_show", String.valueOf(balance), "contribution", s(u, "contribution"),
                "review_power", "1".equals(s(u, "discoverer")) ? s(state.seed.getAsJsonObject("finder"), "vote_max") : "0",
                "rate", s(w, "rate"), "rmb", String.format(Locale.ROOT, "%.2f", balance / state.rate()), "currency_count", currency(uid),
                "not_gain_wb", state.obj("details", pending.entrySet().stream().map(e -> state.obj("actionType", e.getKey(),
                        "sumValue", String.valueOf(e.getValue()), "sumValue_show", String.valueOf(e.getValue()))).collect(Collectors.toList())),
                "withdraw", String.valueOf(filter(state.withdrawals, x -> uid.equals(s(x, "uid"))).stream().mapToDouble(x -> d(s(x, "money"))).sum()),
                "invite_doubling", w.get("invite_doubling"), "register_reward", s(w, "register_reward"), "balance_reward", s(w, "balance_reward"),
                "hongbao_reward", s(u, "hongbao"), "hongbao_show", s(u, "hongbao"), "inner_time_txt", s(w, "in_time"));
        for (String a : new String[]{"reading", "like", "comment", "share"})
            o.add(a, state.obj("current", String.valueOf(state.todayCount(uid, a)), "max", s(rules.getAsJsonObject(a), "max")));
        return o;
    }

    JsonObject coinRank(Call c, boolean today) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : state.users) {
            List<JsonObject> gains = filter(state.ledger, r -> s(u, "uid").equals(s(r, "uid")) && r.get("claimed").getAsBoolean() && d(s(r, "sumValue")) > 0
                    && (!today || BackendState.today().equals(s(r, "dt"))));
            int wb = today ? gains.stream().mapToInt(r -> i(s(r, "sumValue"))).sum() : i(s(u, "balance"));
            rows.add(state.obj("uid", s(u, "uid"), "wb", String.valueOf(wb), "uinfo", state.brief(u, c.uid)));
        }
        rows.sort((a, b) -> i(s(b, "wb")) - i(s(a, "wb")));
        JsonObject o = list(page(rows, c.p));
        if (c.uid != null) {
            JsonObject mine = find(rows, "uid", c.uid);
            o.add("current_user", state.obj("uid", c.uid, "percentage", (rows.indexOf(mine) + 1) * 100 / rows.size() + "%", "day_count", s(mine, "wb"),
                    "total", s(state.user(c.uid), "balance"), "uinfo", mine.get("uinfo")));
        }
        return o;
    }

    JsonObject dayRecords(Call c, List<JsonObject> rows) {
        JsonObject rules = state.wallet().getAsJsonObject("rules");
        Map<String, List<JsonObject>> byDay = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (JsonObject r : rows)
            byDay.computeIfAbsent(s(r, "dt"), k -> new ArrayList<>()).add(0, state.obj("create_dt", s(r, "lastUpdateTime"), "content", s(r, "title"),
                    "event", rules.has(s(r, "actionType")) ? s(rules.getAsJsonObject(s(r, "actionType")), "event") : s(r, "actionType"), "score", s(r, "sumValue"), "item_type", r.has("item_type") ? s(r, "item_type") : s(find(state.items, "item_id", s(r, "itemId")), "item_type")));
        return list(page(new ArrayList<>(byDay.entrySet()), c.p).stream().map(e -> state.obj("date", e.getKey(), "detail", e.getValue(),
                "date_count", String.valueOf(e.getValue().stream().mapToInt(x -> i(s(x, "score"))).sum()))).collect(Collectors.toList()));
    }

    String finder(Call c) {
        if (!"1".equals(s(user(c), "discoverer"))) throw new Fail(401, "请先申请成为发现者");
        return c.uid;
    }

    int finderScore(String uid, boolean week) {
        long since = week ? System.currentTimeMillis() - 7 * 86400000L : 0;
        int score = 0;
        for (String kind : new String[]{"vote", "flag"})
            for (Map.Entry<String, Long> e : state.rel.getOrDefault(kind, new java.util.LinkedHashMap<>()).entrySet())
                if (e.getKey().startsWith(uid + "|") && e.getValue() >= since) score++;
        return score;
    }

    int finderRanking(String uid) {
        return (int) state.users.stream().filter(u -> "1".equals(s(u, "discoverer")) && finderScore(s(u, "uid"), true) > finderScore(uid, true)).count() + 1;
    }

    /** The curator's place in the seven-day ranking, in percent of all curators: 100 is the last. */
    int finderPercentage(String uid) {
        return Math.min(100, finderRanking(uid) * 100 / Math.max(1, filter(state.users, u -> "1".equals(s(u, "discoverer"))).size()));
    }

    JsonObject finderPage(Call c, String kind) {
        List<JsonObject> all = state.finderRecords(finder(c), kind);
        int pages = Math.max(1, (all.size() + 9) / 10);
        JsonObject o = list(page(all, Map.of("page", c.p.getOrDefault("page", "1"), "pageSize", "10")));
        o.addProperty("max_page", String.valueOf(pages));
        o.addProperty("curr_page", c.p.getOrDefault("page", "1"));
        return o;
    }
}
