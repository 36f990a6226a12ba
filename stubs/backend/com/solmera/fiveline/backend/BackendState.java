// Stands in for the app server's data: users, sessions, content, social actions, messages, wallet, curator and invitation records, held in memory and seeded from seed.json.
package com.solmera.fiveline.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendState {

    /** A reply other than 200: the code and message go into the envelope. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Gson gson = new Gson();
    final JsonObject seed;
    final List<JsonObject> users, categories, items, comments, messages, ledger, withdrawals, adverts, hongbao, reports = new ArrayList<>();
    /** Who did what to what: kind -> "uid|target" -> time in ms, in order of doing. */
    final Map<String, LinkedHashMap<String, Long>> rel = new HashMap<>();
    final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>(), tokens = new HashMap<>(), openids = new HashMap<>();
    final Map<String, Integer> failedLogins = new HashMap<>(), searches = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    final long tokenTtl = Long.getLong("fiveline.token.ttl", 7 * 86400L) * 1000;
    final Random random = new Random();
    int nextId = 90000;
    /** The contribution earned by the request being answered, sent back as attach.contribution. */
    JsonObject lastReward;

    BackendState(String seedText, String base) {
        seed = new JsonParser().parse(seedText.replace("{base}", base)).getAsJsonObject();
        users = list("users");
        categories = list("categories");
        items = list("items");
        comments = list("comments");
        messages = list("messages");
        ledger = list("ledger");
        withdrawals = list("withdrawals");
        adverts = list("adverts");
        hongbao = list("hongbao");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("relations").entrySet())
            for (JsonElement pair : e.getValue().getAsJsonArray())
                put(e.getKey(), pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
        // The upgrade's package at its URL: foreign bytes, which the app's signature check refuses.
        JsonObject upgrade = seed.getAsJsonObject("upgrade");
        files.put(s(upgrade, "apk_url").substring(base.length()), ("FiveLine " + s(upgrade, "client_version")).getBytes(StandardCharsets.UTF_8));
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- helpers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A time of the data ("yyyy-MM-dd HH:mm:ss") in seconds, as the app reads update times. */
    static String seconds(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    static String today() {
        return now().substring(0, 10);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2)
            o.add((String) keyValues[k], gson.toJsonTree(keyValues[k + 1]));
        return o;
    }

    JsonArray array(List<?> list) {
        return gson.toJsonTree(list).getAsJsonArray();
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value.equals(s(o, key))) return o;
        return null;
    }

    /** One page of a list: page counts from 1, the size comes from pageSize or size (10 by default). */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Math.max(1, i(p.getOrDefault("pageSize", p.getOrDefault("size", "10"))));
        int from = (Math.max(1, i(p.getOrDefault("page", "1"))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    boolean has(String kind, String uid, String target) {
        return rel.containsKey(kind) && rel.get(kind).containsKey(uid + "|" + target);
    }

    boolean put(String kind, String uid, String target) {
        return rel.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(uid + "|" + target, System.currentTimeMillis()) == null;
    }

    boolean drop(String kind, String uid, String target) {
        return rel.containsKey(kind) && rel.get(kind).remove(uid + "|" + target) != null;
    }

    /** The targets a user acted on, newest first. */
    List<String> targets(String kind, String uid) {
        List<String> out = new ArrayList<>();
        for (String key : rel.getOrDefault(kind, new LinkedHashMap<>()).keySet())
            if (key.startsWith(uid + "|")) out.add(0, key.substring(uid.length() + 1));
        return out;
    }

    /** The users who acted on a target, newest first. */
    List<String> sources(String kind, String target) {
        List<String> out = new ArrayList<>();
        for (String key : rel.getOrDefault(kind, new LinkedHashMap<>()).keySet())
            if (key.endsWith("|" + target)) out.add(0, key.substring(0, key.length() - target.length() - 1));
        return out;
    }

    int count(String kind, String target) {
        return sources(kind, target).size();
    }

    // ---- sessions ----

    /** A new code for the number; a second one for the same use (form) within a minute asks for the captcha (801) first. */
    String issueCode(String mobile, String captcha, String form) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        if (captcha.isEmpty() && System.currentTimeMillis() - codeTimes.getOrDefault(mobile + "|" + form, 0L) < 60000) throw new Fail(801, "请完成安全验证");
        codeTimes.put(mobile + "|" + form, System.currentTimeMillis());
        codeTimes.put(mobile, System.currentTimeMillis());
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code issued for the number, for five minutes. */
    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail(400, "验证码错误");
        if (System.currentTimeMillis() - codeTimes.get(mobile) > 300000) throw new Fail(400, "验证码已过期，请重新获取");
    }

    /** A new token for the user; the user's earlier tokens now answer 800 (signed in elsewhere). */
    JsonObject login(JsonObject user) {
        if ("0".equals(s(user, "status"))) throw new Fail(802, "账号异常，请联系客服");
        String uid = s(user, "uid");
        for (Map.Entry<String, String> e : tokens.entrySet())
            if (e.getValue().startsWith(uid + "|")) e.setValue(uid + "|elsewhere");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, uid + "|" + (System.currentTimeMillis() + tokenTtl));
        user.addProperty("login_count", String.valueOf(i(s(user, "login_count")) + 1));
        return obj("token", token, "uid", uid);
    }

    /** The uid for a myuid and token pair, or null when there is no token; 998 and 800 as the app expects. */
    String session(String myuid, String token) {
        if (token.isEmpty()) return null;
        String entry = tokens.get(token);
        if (entry == null) throw new Fail(998, "登录已失效，请重新登录");
        String[] parts = entry.split("\\|");
        if (parts[1].equals("elsewhere")) throw new Fail(800, "您的账号已在其他设备登录");
        // The token alone names the user: the app's myuid can still be the one signed in before.
        if (Long.parseLong(parts[1]) < System.currentTimeMillis()) {
            tokens.remove(token);
            throw new Fail(998, "登录已失效，请重新登录");
        }
        return parts[0];
    }

    void logout(String token) {
        tokens.remove(token);
    }

    JsonObject user(String uid) {
        return find(users, "uid", uid);
    }

    JsonObject userByPhone(String mobile) {
        return find(users, "phone", mobile);
    }

    JsonObject register(String mobile) {
        String uid = newId();
        JsonObject u = obj("uid", uid, "nickname", "用户" + mobile.substring(7), "avatar", s(seed, "defaultAvatar"),
                "phone", mobile, "password", "", "sex", "0", "signature", "", "address", "", "role", "1",
                "media_type", "0", "status", "1", "create_dt", now(), "invitation_code", "F" + uid,
                "balance", "0", "hongbao", "0", "register_reward", s(seed.getAsJsonObject("wallet"), "register_reward"));
        users.add(u);
        reward(uid, "register", null, i(s(seed.getAsJsonObject("wallet"), "register_reward")));
        return u;
    }

    // ---- views: the JSON the app's models read ----

    JsonObject brief(JsonObject u, String viewer) {
        if (u == null) return null;
        JsonObject o = obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "role", s(u, "role"), "signature", s(u, "signature"), "media_type", s(u, "media_type"));
        o.addProperty("concern_status", viewer != null && has("follow", viewer, s(u, "uid")) ? "1" : "0");
        o.addProperty("fans_count", String.valueOf(count("follow", s(u, "uid"))));
        return o;
    }

    JsonObject profile(JsonObject u, String viewer) {
        String uid = s(u, "uid");
        JsonObject o = u.deepCopy();
        o.remove("password");
        JsonObject brief = brief(u, viewer);
        for (Map.Entry<String, JsonElement> e : brief.entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("concerned_count", String.valueOf(targets("follow", uid).size()));
        o.addProperty("concern", o.get("concerned_count").getAsString());
        o.addProperty("like_count", String.valueOf(filter(items, it -> uid.equals(s(it, "uid"))).stream().mapToInt(it -> count("like", s(it, "item_id"))).sum()));
        o.addProperty("comment_count", String.valueOf(filter(comments, c -> uid.equals(s(c, "uid"))).size()));
        o.addProperty("haspassword", s(u, "password").isEmpty() ? "0" : "1");
        o.addProperty("inviteCode", s(u, "invitation_code"));
        o.addProperty("isFamilyMember", s(u, "family").isEmpty() ? "0" : "1");
        o.addProperty("valid_read", String.valueOf(targets("read", uid).size()));
        o.addProperty("withdraw_count", String.valueOf(filter(withdrawals, w -> uid.equals(s(w, "uid"))).size()));
        o.addProperty("sys_Time", System.currentTimeMillis() / 1000);
        o.add("bindlist", array(filter(new ArrayList<>(openids.keySet()), k -> uid.equals(openids.get(k))).stream().map(k -> k.substring(0, k.indexOf('|'))).collect(Collectors.toList())));
        o.add("discoverer", obj("is_discoverer", s(u, "discoverer").isEmpty() ? "0" : s(u, "discoverer"), "condition_satisfied", finderConditionsMet(u) ? "1" : "0", "next_apply_date", nextApplyDate(u)));
        return o;
    }

    boolean visible(JsonObject item) {
        return item != null && "1".equals(s(item, "status"));
    }

    JsonObject item(String id) {
        JsonObject it = find(items, "item_id", id);
        if (it == null || "0".equals(s(it, "status"))) throw new Fail(700, "内容已删除");
        return it;
    }

    JsonObject itemView(JsonObject it, String viewer) {
        String id = s(it, "item_id");
        JsonObject o = it.deepCopy();
        o.addProperty("id", id);
        o.addProperty("info_type", s(it, "item_type"));
        o.addProperty("like_count", String.valueOf(count("like", id)));
        o.addProperty("dislike_count", String.valueOf(count("dislike", id)));
        o.addProperty("comment_count", String.valueOf(filter(comments, c -> id.equals(s(c, "item_id")) && "1".equals(s(c, "status"))).size()));
        o.addProperty("play_count", String.valueOf(i(s(it, "play_count")) + count("play", id)));
        o.addProperty("like", viewer == null ? "0" : has("like", viewer, id) ? "1" : has("dislike", viewer, id) ? "-1" : "0");
        o.addProperty("collection", viewer != null && has("collect", viewer, id) ? "1" : "");
        o.add("uinfo", brief(user(s(it, "uid")), viewer));
        return o;
    }

    List<JsonObject> itemViews(List<JsonObject> list, String viewer) {
        return list.stream().map(it -> itemView(it, viewer)).collect(Collectors.toList());
    }

    /** Visible items, newest first, without those the viewer marked as of no interest. */
    List<JsonObject> feed(String viewer, Predicate<JsonObject> keep) {
        List<JsonObject> out = filter(items, it -> visible(it) && keep.test(it) && (viewer == null || !has("nointerest", viewer, s(it, "item_id"))));
        out.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
        return out;
    }

    List<JsonObject> search(String keyword, String type) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return feed(null, it -> (type == null || type.equals(s(it, "item_type")))
                && (s(it, "title") + " " + s(it, "summary") + " " + s(it, "tag")).toLowerCase(Locale.ROOT).contains(k));
    }

    List<JsonObject> searchUsers(String keyword, boolean mediaOnly, String viewer) {
        List<JsonObject> out = filter(users, u -> s(u, "nickname").contains(keyword) && (!mediaOnly || !"0".equals(s(u, "media_type"))));
        out.sort((a, b) -> count("follow", s(b, "uid")) - count("follow", s(a, "uid")));
        return out.stream().map(u -> brief(u, viewer)).collect(Collectors.toList());
    }

    // ---- comments ----

    JsonObject commentView(JsonObject c, String viewer) {
        String id = s(c, "id");
        JsonObject o = c.deepCopy();
        o.addProperty("like_count", String.valueOf(count("clike", id)));
        o.addProperty("dislike_count", String.valueOf(count("cdislike", id)));
        o.addProperty("like", viewer == null ? "0" : has("clike", viewer, id) ? "1" : has("cdislike", viewer, id) ? "-1" : "0");
        o.addProperty("comment_count", String.valueOf(replies(id).size()));
        o.add("uinfo", brief(user(s(c, "uid")), viewer));
        JsonObject quote = find(comments, "id", s(c, "quote_id"));
        if (quote != null && !s(c, "quote_id").equals(s(c, "comment_id"))) {
            JsonObject q = quote.deepCopy();
            q.add("uinfo", brief(user(s(quote, "uid")), viewer));
            o.add("quote_detail", q);
        }
        return o;
    }

    List<JsonObject> replies(String commentId) {
        return filter(comments, c -> commentId.equals(s(c, "comment_id")) && !"3".equals(s(c, "status")));
    }

    JsonObject commentPage(Map<String, String> p, String viewer) {
        JsonObject it = item(p.getOrDefault("item_id", ""));
        String itemId = s(it, "item_id");
        List<JsonObject> top = filter(comments, c -> itemId.equals(s(c, "item_id")) && s(c, "comment_id").isEmpty() && !"3".equals(s(c, "status")));
        Collections.reverse(top);
        List<JsonObject> hot = filter(top, c -> count("clike", s(c, "id")) > 0);
        hot.sort((a, b) -> count("clike", s(b, "id")) - count("clike", s(a, "id")));
        JsonObject o = obj("article", obj("item_id", itemId, "item_type", s(it, "item_type"), "title", s(it, "title")));
        o.getAsJsonObject("article").add("thumbnails", it.get("thumbnails"));
        o.getAsJsonObject("article").add("videos", it.get("videos"));
        o.add("list", views(page(top, p), viewer, true));
        if (i(p.getOrDefault("page", "1")) <= 1) o.add("hotcomments", views(hot.subList(0, Math.min(3, hot.size())), viewer, true));
        return o;
    }

    JsonObject commentDetail(Map<String, String> p, String viewer) {
        JsonObject c = find(comments, "id", p.getOrDefault("comment_id", ""));
        if (c == null || "3".equals(s(c, "status"))) throw new Fail(700, "评论已删除");
        JsonObject o = commentPage(Map.of("item_id", s(c, "item_id"), "page", "99999"), viewer);
        o.add("detail", commentView(c, viewer));
        o.add("child", views(page(replies(s(c, "id")), p), viewer, false));
        return o;
    }

    private JsonArray views(List<JsonObject> list, String viewer, boolean withChildren) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject v = commentView(c, viewer);
            if (withChildren) {
                List<JsonObject> replies = replies(s(c, "id"));
                v.add("child", views(replies.subList(0, Math.min(2, replies.size())), viewer, false));
            }
            out.add(v);
        }
        return out;
    }

    JsonObject addComment(String uid, Map<String, String> p) {
        JsonObject it = item(p.getOrDefault("item_id", ""));
        if ("0".equals(s(it, "can_comment"))) throw new Fail(400, "该内容不允许评论");
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new Fail(400, "评论内容不能为空");
        String parent = p.getOrDefault("comment_id", ""), quote = p.getOrDefault("quote_id", "");
        // The app sends "0" for a comment that replies to nobody.
        if ("0".equals(parent)) parent = "";
        if ("0".equals(quote)) quote = "";
        JsonObject c = obj("id", newId(), "item_id", s(it, "item_id"), "item_type", s(it, "item_type"), "uid", uid,
                "content", content, "comment_id", parent, "quote_id", quote.isEmpty() ? parent : quote,
                "status", "1", "create_dt", now());
        comments.add(c);
        JsonObject to = find(comments, "id", s(c, "quote_id"));
        notify(to != null ? s(to, "uid") : s(it, "uid"), uid, "1", it, content, to, s(c, "id"));
        reward(uid, "comment", s(it, "item_id"), 0);
        return commentView(c, uid);
    }

    void deleteComment(String uid, String commentId) {
        JsonObject c = find(comments, "id", commentId);
        if (c == null) throw new Fail(700, "评论已删除");
        if (!uid.equals(s(c, "uid"))) throw new Fail(403, "只能删除自己的评论");
        c.addProperty("status", "3");
    }

    /** Like or dislike, which replaces the other; the same one again answers 909 (done before). */
    void vote(String uid, String kind, String other, String target, String owner, JsonObject item, String text) {
        if (!put(kind, uid, target)) throw new Fail(909, "已经操作过了");
        drop(other, uid, target);
        if (!kind.endsWith("dislike")) {
            notify(owner, uid, "2", item, text, kind.startsWith("c") ? find(comments, "id", target) : null, target);
            reward(uid, "like", target, 0);
        }
    }

    // ---- messages ----

    /** A message about the item, or about the user's own comment when one is given: the app reads item_type 1 article,
     *  2 video, 4 comment, and the source's status "0" as a live item, "1" as a live comment; msg_id is what it is about
     *  (the new comment, or the liked item or comment), which the app opens a comment message's thread by. */
    void notify(String to, String from, String type, JsonObject item, String text, JsonObject comment, String about) {
        if (to.isEmpty() || to.equals(from)) return;
        String mid = newId();
        JsonObject m = obj("mid", mid, "msg_id", about, "to", to, "uid", from, "from_uid", from, "msg_type", type,
                "item_type", comment != null ? "4" : "video".equals(s(item, "item_type")) ? "2" : "1",
                "item_id", s(item, "item_id"), "msg", text, "title", s(item, "title"), "create_dt", now(), "status", "0");
        m.add("source", obj("id", comment == null ? s(item, "item_id") : s(comment, "id"), "item_id", s(item, "item_id"),
                "status", comment != null ? s(comment, "status") : "1".equals(s(item, "status")) ? "0" : "1", "title", s(item, "title"),
                "content", comment == null ? text : s(comment, "content")));
        m.getAsJsonObject("source").add("thumbnails", item.get("thumbnails"));
        m.getAsJsonObject("source").add("videos", item.get("videos"));
        messages.add(m);
    }

    List<JsonObject> inbox(String uid, String type) {
        List<JsonObject> out = filter(messages, m -> (uid.equals(s(m, "to")) || "3".equals(s(m, "msg_type")) && s(m, "to").isEmpty())
                && (type == null || type.equals(s(m, "msg_type"))));
        Collections.reverse(out);
        return out.stream().map(m -> {
            JsonObject v = m.deepCopy();
            v.addProperty("status", read(uid, m) ? "1" : "0");
            v.add("uinfo", brief(user(s(m, "uid")), uid));
            return v;
        }).collect(Collectors.toList());
    }

    boolean read(String uid, JsonObject m) {
        return "1".equals(s(m, "status")) || has("msgread", uid, s(m, "mid"));
    }

    // ---- wallet: coins (wb) are earned by actions, claimed into the balance and withdrawn as money ----

    JsonObject wallet() {
        return seed.getAsJsonObject("wallet");
    }

    /** Adds an unclaimed reward for an action within the day's limit; a fixed amount is credited at once. */
    void reward(String uid, String action, String itemId, int credit) {
        if (credit > 0) {
            credit(uid, action, itemId, credit, "注册奖励");
            return;
        }
        JsonObject rule = wallet().getAsJsonObject("rules").getAsJsonObject(action);
        if (rule == null || itemId != null && !put("rewarded-" + action, uid, itemId)) return;
        if (todayCount(uid, action) >= i(s(rule, "max"))) return;
        ledger.add(obj("uid", uid, "dt", today(), "itemId", itemId == null ? "" : itemId, "actionType", action,
                "sumValue", s(rule, "score"), "title", s(rule, "title"), "claimed", false, "lastUpdateTime", now()));
        JsonObject u = user(uid), it = itemId == null ? null : find(items, "item_id", itemId);
        u.addProperty("contribution", String.valueOf(i(s(u, "contribution")) + i(s(rule, "score"))));
        lastReward = obj("score", s(rule, "score"), "current", String.valueOf(todayCount(uid, action)), "max", s(rule, "max"),
                "event", s(rule, "event"), "item_type", s(it, "item_type"));
    }

    int todayCount(String uid, String action) {
        return filter(ledger, r -> uid.equals(s(r, "uid")) && action.equals(s(r, "actionType")) && today().equals(s(r, "dt"))).size();
    }

    void credit(String uid, String action, String itemId, int value, String title) {
        JsonObject u = user(uid);
        u.addProperty("balance", String.valueOf(i(s(u, "balance")) + value));
        ledger.add(obj("uid", uid, "dt", today(), "itemId", itemId == null ? "" : itemId, "actionType", action,
                "sumValue", String.valueOf(value), "title", title, "claimed", true, "lastUpdateTime", now()));
    }

    List<JsonObject> unclaimed(String uid) {
        return filter(ledger, r -> uid.equals(s(r, "uid")) && !r.get("claimed").getAsBoolean());
    }

    /** Claims the unclaimed rewards of the action types in the app's pending details (their JSON list) into the balance. */
    String claim(String uid, String details) {
        JsonElement list = new JsonParser().parse(details.isEmpty() ? "[]" : details);
        List<String> actions = new ArrayList<>();
        if (list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) actions.add(s(e.getAsJsonObject(), "actionType"));
        List<JsonObject> rows = filter(unclaimed(uid), r -> actions.contains(wbCode(s(r, "actionType"))));
        if (rows.isEmpty()) throw new Fail(900, "暂无可领取的金币");
        int sum = 0;
        for (JsonObject r : rows) {
            r.addProperty("claimed", true);
            sum += i(s(r, "sumValue"));
        }
        JsonObject u = user(uid);
        u.addProperty("balance", String.valueOf(i(s(u, "balance")) + sum));
        String orderId = newId();
        orders.put(orderId, obj("uid", uid, "status", "1"));
        return orderId;
    }

    /** The code under which the app shows an action's pending coins (its rule's "wb"; 9 is "other"). */
    String wbCode(String action) {
        JsonObject rule = wallet().getAsJsonObject("rules").getAsJsonObject(action);
        return rule == null ? "9" : s(rule, "wb");
    }

    double rate() {
        return d(s(wallet(), "rate"));
    }

    List<JsonObject> withdrawals(String uid) {
        return filter(withdrawals, x -> uid.equals(s(x, "uid")));
    }

    /** Why the user can't withdraw today, or "" when they can: one withdrawal a day. */
    String withdrawBlock(String uid) {
        return filter(withdrawals(uid), x -> s(x, "create_dt").startsWith(today())).isEmpty() ? "" : "今日已提现，请明天再来";
    }

    boolean faceExpired(JsonObject u) {
        return !s(u, "face_auth_dt").isEmpty() && s(u, "face_auth_dt").compareTo(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 180 * 86400000L))) < 0;
    }

    JsonObject withdrawInfo(String uid) {
        JsonObject u = user(uid), w = wallet();
        int balance = i(s(u, "balance"));
        double money = balance / rate();
        return obj("user_balance", String.valueOf(balance), "rate", s(w, "rate"), "tomorrow_up", "0",
                "can_withdraw", String.format(Locale.ROOT, "%.2f", money), "can_withdraw_display", String.format(Locale.ROOT, "%.2f元", money),
                "hongbao_display", s(u, "hongbao"), "rule_notice", s(w, "rule_notice"), "withdraw_notice", s(w, "withdraw_notice"),
                "withdraw_limit", s(w, "withdraw_limit"), "is_first", withdrawals(uid).isEmpty() ? "1" : "0", "face_auth_money", s(w, "face_auth_money"),
                "face_auth_date", faceExpired(u) ? "1" : "0", "alipay_account", s(u, "alipay_account"),
                "history_withdraw_money", String.valueOf(withdrawals(uid).stream().mapToDouble(x -> d(s(x, "money"))).sum()),
                "history_withdraw_auth", s(u, "face_auth_dt").isEmpty() ? "0" : "1", "history_limit", s(w, "history_limit"),
                "unbind_message", s(w, "unbind_message"), "if_can_unbind", s(u, "alipay_account").isEmpty() ? "0" : "1",
                "if_can_withdraw", withdrawBlock(uid), "if_can_withdraw_hongbao", withdrawBlock(uid));
    }

    /** A withdrawal to the bound account: the day's limit, the amount, the face check, then the balance. */
    JsonObject withdraw(String uid, String moneyText, boolean redPacket) {
        JsonObject u = user(uid), w = wallet();
        double money = d(moneyText), history = withdrawals(uid).stream().mapToDouble(x -> d(s(x, "money"))).sum();
        if (s(u, "alipay_account").isEmpty()) throw new Fail(400, "请先绑定支付宝账号");
        if (!withdrawBlock(uid).isEmpty()) throw new Fail(400, withdrawBlock(uid));
        if (money <= 0 || !redPacket && money < d(s(w, "withdraw_limit"))) throw new Fail(400, s(w, "withdraw_notice"));
        boolean faceNeeded = money >= d(s(w, "face_auth_money")) || history < d(s(w, "history_limit")) && history + money >= d(s(w, "history_limit"));
        if (faceNeeded && s(u, "face_auth_dt").isEmpty() || faceExpired(u)) throw new Fail(400, "请先完成人脸认证");
        if (redPacket) {
            if (d(s(u, "hongbao")) < money) throw new Fail(400, "红包余额不足");
            u.addProperty("hongbao", String.format(Locale.ROOT, "%.2f", d(s(u, "hongbao")) - money));
            hongbao.add(0, obj("id", newId(), "uid", uid, "created_at", now(), "reward_value", String.format(Locale.ROOT, "%.2f", money), "resource", "7"));
        } else {
            int coins = (int) Math.round(money * rate());
            if (i(s(u, "balance")) < coins) throw new Fail(400, "金币余额不足");
            u.addProperty("balance", String.valueOf(i(s(u, "balance")) - coins));
            ledger.add(obj("uid", uid, "dt", today(), "itemId", "", "actionType", "withdraw", "sumValue", String.valueOf(-coins),
                    "title", "提现", "claimed", true, "lastUpdateTime", now()));
        }
        JsonObject row = obj("uid", uid, "withdraw_type", redPacket ? "2" : "1", "money", String.format(Locale.ROOT, "%.2f", money),
                "wb", redPacket ? "0" : String.valueOf(Math.round(money * rate())), "after_tax_money", String.format(Locale.ROOT, "%.2f", money),
                "create_dt", now(), "state", "0", "alipay_account", s(u, "alipay_account"));
        withdrawals.add(row);
        return row;
    }

    // ---- curator (finder) ----

    boolean finderConditionsMet(JsonObject u) {
        for (JsonElement e : finderConditions(u)) if (!"1".equals(s(e.getAsJsonObject(), "status"))) return false;
        return true;
    }

    JsonArray finderConditions(JsonObject u) {
        JsonObject f = seed.getAsJsonObject("finder");
        JsonArray out = new JsonArray();
        out.add(obj("msg", "已绑定手机号", "status", s(u, "phone").isEmpty() ? "0" : "1"));
        out.add(obj("msg", "有效阅读达到" + s(f, "min_reads") + "篇", "status", targets("read", s(u, "uid")).size() >= i(s(f, "min_reads")) ? "1" : "0"));
        out.add(obj("msg", "发表评论达到" + s(f, "min_comments") + "条", "status",
                filter(comments, c -> s(u, "uid").equals(s(c, "uid"))).size() >= i(s(f, "min_comments")) ? "1" : "0"));
        return out;
    }

    /** When an eliminated curator (discoverer 2, since discoverer_quit) may apply again, while that is still ahead; "" otherwise. */
    String nextApplyDate(JsonObject u) {
        if (!"2".equals(s(u, "discoverer")) || s(u, "discoverer_quit").isEmpty()) return "";
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime next = LocalDateTime.parse(s(u, "discoverer_quit"), format).plusDays(i(s(seed.getAsJsonObject("finder"), "reapply_days")));
        return next.isAfter(LocalDateTime.now()) ? next.format(format) : "";
    }

    /** The audit records of a curator: each item read for review and each vote, with the score it earned, oldest first. */
    List<JsonObject> auditRecords(String uid) {
        JsonObject f = seed.getAsJsonObject("finder");
        List<JsonObject> out = new ArrayList<>();
        for (String kind : new String[]{"review", "vote"})
            for (JsonObject r : finderRecords(uid, kind))
                out.add(obj("dt", s(r, "event_tm").substring(0, 10), "lastUpdateTime", s(r, "event_tm"), "title", s(r, "title"), "actionType", kind.equals("vote") ? "2" : "1",
                        "sumValue", s(f, kind.equals("vote") ? "vote_score" : "read_score"), "item_type", s(r, "info_type")));
        out.sort(java.util.Comparator.comparing(r -> s(r, "lastUpdateTime")));
        return out;
    }

    static long timestamp(JsonObject item) {
        return LocalDateTime.parse(s(item, "create_time").replace(' ', 'T')).toEpochSecond(ZoneOffset.ofHours(8));
    }

    /** The given item, or the next one after lasttm (newest first) that the curator has neither read for review nor voted on; with isflag, among the marked ones. */
    JsonObject nextForReview(String uid, String itemId, String lastTm, boolean marked) {
        long before = lastTm.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastTm);
        List<JsonObject> pool = itemId.isEmpty()
                ? filter(items, it -> visible(it) && timestamp(it) < before && (marked ? has("flag", uid, s(it, "item_id"))
                        : !has("vote", uid, s(it, "item_id")) && !has("review", uid, s(it, "item_id"))))
                : filter(items, it -> itemId.equals(s(it, "item_id")));
        if (pool.isEmpty()) throw new Fail(404, "暂无待审核内容");
        pool.sort((a, b) -> Long.compare(timestamp(b), timestamp(a)));
        JsonObject it = pool.get(0), a = itemView(it, uid);
        String id = s(it, "item_id");
        JsonObject o = obj("timestamp", String.valueOf(timestamp(it)));
        o.add("article", a);
        o.add("opdata", obj("day_vote", String.valueOf(todayCount(uid, "vote")), "flag", has("flag", uid, id) ? "1" : "0",
                "read", has("review", uid, id) ? "1" : "0", "vote", has("vote", uid, id) ? "1" : "0"));
        return o;
    }

    List<JsonObject> finderRecords(String uid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : targets(kind, uid)) {
            JsonObject it = find(items, "item_id", id);
            if (it == null) continue;
            JsonObject o = obj("item_id", id, "title", s(it, "title"), "summary", s(it, "summary"), "info_type", s(it, "item_type"),
                    "read_need_time", s(it, "read_need_time"), "news_tm", s(it, "create_time"),
                    "event_tm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(rel.get(kind).get(uid + "|" + id))));
            o.add("thumbnails", it.get("thumbnails"));
            out.add(o);
        }
        return out;
    }

    // ---- invitations ----

    List<JsonObject> family(String uid) {
        return filter(users, u -> uid.equals(s(u, "family")));
    }

    int familyScore(String uid) {
        return family(uid).stream().mapToInt(u -> filter(ledger, r -> s(u, "uid").equals(s(r, "uid")) && d(s(r, "sumValue")) > 0)
                .stream().mapToInt(r -> i(s(r, "sumValue"))).sum() / 10).sum();
    }
}
