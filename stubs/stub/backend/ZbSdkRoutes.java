// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calls of the task SDK (com.yj.zbsdk: TaskDetailsApi, its presenters). The server keeps a
 * catalogue of ASO tasks (1001 checked by screenshot recognition, 1002 reviewed by people, its
 * screenshots compressed) and CPA tasks (2001 answers and a screenshot, 2002 an app to download
 * and use, then screenshots reviewed by people, 2003 an app to use without review), and per user
 * (the authorization token) the tasks taken, collections, uploads and appeals. HomeRoutes hands out
 * the catalogue's tasks; an approved task pays into the user's account there (see approve).
 * A user runs one task of a kind at a time: applying for another gives up the running one.
 */
final class ZbSdkRoutes {
    /** A catalogue task. Validate steps: {id|type, text, content|img, options, answer (the right one)}. */
    static final class Task {
        final String id;
        final String kind; // "2" aso, "3" cpa
        final String title;
        final String price;
        final boolean peopleReview;
        final List<String> steps = new ArrayList<>();
        final List<Map<String, Object>> validate = new ArrayList<>();
        int taskType; // cpa: 1 no review, 2 answers, 3 screenshots
        int useTime; // seconds the app is to be used
        boolean compression; // screenshots are sent compressed
        String downloadType = "3"; // cpa: "1" download the app (packageName), "3" nothing to download
        String packageName = "";

        Task(String id, String kind, String title, String price, boolean peopleReview) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.price = price;
            this.peopleReview = peopleReview;
        }
    }

    /** A task a user took. status: aso "1" doing / cpa "2" doing, "2"/"5" under review, "3" passed, "4" failed. */
    static final class UserTask {
        final String id;
        final Task task;
        String status;
        final long deadline;
        int fails;
        String systemInfo = "";
        /** Under people review: when it ends (seconds), and whether the proof holds. */
        long reviewAt;
        boolean proofOk;

        UserTask(String id, Task task, String status, long deadline) {
            this.id = id;
            this.task = task;
            this.status = status;
            this.deadline = deadline;
        }
    }

    static final long TASK_SECONDS = 3600;
    static final Map<String, Task> catalogue = new LinkedHashMap<>();
    static final Map<String, List<UserTask>> taken = new HashMap<>();
    static final Map<String, Set<String>> collected = new HashMap<>();
    /** Upload path -> whether the file is a picture (PNG or JPEG). */
    static final Map<String, Boolean> uploads = new HashMap<>();
    static final Map<String, List<JsonObject>> appeals = new HashMap<>();
    /** Task id -> the devices that took it. */
    static final Map<String, Set<String>> devices = new HashMap<>();
    private static int nextId = 1;

    private ZbSdkRoutes() {
    }

    static {
        Task a = aso("1001", "搜索并下载「记账本」试玩3分钟", "1.5", false);
        a.useTime = 180;
        a.steps.add("在应用商店搜索关键词");
        a.steps.add("下载并打开应用，试玩3分钟");
        a.validate.add(step("1", 1, "上传应用首页截图"));
        Task b = aso("1002", "搜索并下载「天气通」试玩5分钟", "2", true);
        b.useTime = 300;
        b.compression = true;
        b.steps.add("在应用商店搜索关键词");
        b.validate.add(step("0", 1, "注册手机号"));
        b.validate.add(step("1", 2, "上传注册成功截图"));
        Task c = cpa("2001", "注册「小说阅读」并回答问题", "3", 2);
        c.steps.add("下载并注册应用");
        c.steps.add("在「我的」页找到会员等级");
        c.validate.add(question(1, "您注册时填写的昵称中的第一个字是？", null, ""));
        c.validate.add(question(2, "应用首页底部有几个按钮？", List.of("3个", "4个", "5个"), "4个"));
        c.validate.add(question(4, "上传「我的」页截图", null, ""));
        Task d = cpa("2002", "下载「走路赚」完成新手任务", "0.8", 3);
        d.steps.add("下载并完成新手任务");
        d.validate.add(question(4, "上传新手任务完成截图", null, ""));
        d.useTime = 120;
        d.downloadType = "1";
        d.packageName = "com.zb.walk";
        Task e = cpa("2003", "下载「快看点」打开试玩1分钟", "0.3", 1);
        e.steps.add("下载并打开应用，试玩1分钟后回到本页");
        e.useTime = 60;
        e.downloadType = "1";
        e.packageName = "com.zb.look";
    }

    private static Task aso(String id, String title, String price, boolean peopleReview) {
        Task t = new Task(id, "2", title, price, peopleReview);
        catalogue.put(id, t);
        return t;
    }

    private static Task cpa(String id, String title, String price, int taskType) {
        Task t = new Task(id, "3", title, price, taskType == 3);
        t.taskType = taskType;
        catalogue.put(id, t);
        return t;
    }

    private static Map<String, Object> step(String id, int step, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("step", step);
        m.put("text", text);
        m.put("content", "0".equals(id) ? text : "");
        m.put("desc", "");
        return m;
    }

    /** type 1 typed answer (any non-empty when right is ""), 2 choice, 3 verification text, 4 screenshot. */
    private static Map<String, Object> question(int type, String text, List<String> options, String right) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("text", text);
        m.put("img", "");
        m.put("options", options == null ? List.of() : options);
        m.put("right", right);
        return m;
    }

    static void register(BackendServer server) {
        server.on("/zbsdk/aso/detail", call -> BackendServer.ok(asoDetail(call)));
        server.on("/zbsdk/cpa/detail", call -> BackendServer.ok(cpaDetail(call)));
        server.on("/zbsdk/task/detail", call -> {
            Task t = task(call.query.get("id"));
            return BackendServer.ok(Map.of("id", t.id, "title", t.title, "kind", t.kind));
        });
        server.on("/zbsdk/task/list", call -> BackendServer.ok(listed(call, call.query.getOrDefault("kind", ""))));
        server.on("/zbsdk/task/collected", call -> BackendServer.ok(listed(call, null)));
        server.on("/zbsdk/aso/apply", call -> BackendServer.ok(apply(call)));
        server.on("/zbsdk/cpa/apply", call -> BackendServer.ok(apply(call)));
        server.on("/zbsdk/task/device", call -> BackendServer.ok(applyFromDevice(call)));
        server.on("/zbsdk/task/report", call -> {
            own(call, call.query.get("id")).systemInfo = form(call).getOrDefault("system_info", "");
            return BackendServer.ok(Map.of());
        });
        server.on("/zbsdk/task/confirm", call -> {
            approve(call.user(), own(call, call.query.get("id").replace("/", "")));
            return BackendServer.ok(Map.of());
        });
        server.on("/zbsdk/upload", call -> BackendServer.ok(Map.of("Path", upload(call))));
        server.on("/zbsdk/upload/path", call -> BackendServer.ok(Map.of("Path", upload(call))));
        server.on("/zbsdk/aso/validate", call -> BackendServer.ok(asoValidate(call)));
        server.on("/zbsdk/cpa/submit", call -> BackendServer.ok(cpaSubmit(call)));
        server.on("/zbsdk/task/giveup", call -> {
            UserTask t = own(call, form(call).get("user_task_id"));
            taken.get(call.user()).remove(t);
            return BackendServer.ok(Map.of());
        });
        server.on("/zbsdk/task/collect", call -> {
            Map<String, String> f = form(call);
            Set<String> set = collected.computeIfAbsent(call.user(), k -> new HashSet<>());
            if ("1".equals(f.get("collect"))) set.add(task(f.get("id")).id);
            else set.remove(f.get("id"));
            return BackendServer.ok(Map.of("is_collect", set.contains(f.get("id")) ? "1" : "0"));
        });
        server.on("/zbsdk/task/mine", call -> BackendServer.ok(mine(call)));
        server.on("/zbsdk/task/appeal", call -> BackendServer.ok(appeal(call)));
        page(server, "new_order_notice", "新人接单须知", "报名后请在任务时限内按步骤完成并提交。", "一个账号同一时间只能进行一个同类任务。");
        page(server, "take_order_rule", "接单规则", "提交的截图与答案须真实有效，审核通过后奖励发放到账户余额。",
                "答错三次或超时未提交，任务失败；失败的任务可在「我的任务」中申诉。");
        page(server, "statement", "免责声明", "任务由广告主发布，下载的应用与其内容由其提供方负责。");
    }

    /** A rule page of the ASO screen, served as plain HTML. */
    private static void page(BackendServer server, String name, String title, String... rules) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><ol>");
        for (String rule : rules) html.append("<li>").append(rule).append("</li>");
        String page = html.append("</ol></body></html>").toString();
        server.on("/zbsdk/page/" + name + ".html", call -> new BackendServer.Page(page));
    }

    /** The tasks of a kind ("2" aso, "3" cpa) in the hall, or (kind null) those the user collected. */
    private static List<Map<String, String>> listed(BackendServer.Call call, String kind) {
        Set<String> mine = collected.getOrDefault(call.user(), Set.of());
        List<Map<String, String>> list = new ArrayList<>();
        for (Task t : catalogue.values()) {
            if (kind == null ? mine.contains(t.id) : t.kind.equals(kind)) {
                list.add(Map.of("id", t.id, "task_type", "2".equals(t.kind) ? "aso" : "zb", "title", t.title));
            }
        }
        return list;
    }

    private static Task task(String id) throws BackendServer.Failure {
        Task t = catalogue.get(id);
        if (t == null) throw new BackendServer.Failure(404, "任务不存在");
        return t;
    }

    private static List<UserTask> mineOf(BackendServer.Call call) {
        return taken.computeIfAbsent(call.user(), k -> new ArrayList<>());
    }

    private static UserTask own(BackendServer.Call call, String userTaskId) throws BackendServer.Failure {
        for (UserTask t : mineOf(call)) {
            if (t.id.equals(userTaskId)) return t;
        }
        throw new BackendServer.Failure(404, "没有该任务");
    }

    /** The user's latest take of task (null: never taken, or given up). */
    private static UserTask takeOf(BackendServer.Call call, Task task) {
        UserTask found = null;
        for (UserTask t : mineOf(call)) {
            if (t.task == task) found = t;
        }
        return found;
    }

    private static boolean doing(UserTask t) {
        return ("1".equals(t.status) || "2".equals(t.status) && "3".equals(t.task.kind)) && t.deadline > now();
    }

    /** Another task of the same kind the user is doing: its user task id and seconds left. */
    private static UserTask otherDoing(BackendServer.Call call, Task task) {
        for (UserTask t : mineOf(call)) {
            if (t.task != task && t.task.kind.equals(task.kind) && doing(t)) return t;
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The task of a details call: from the user's tasks (source 1) id may name the user task. */
    private static Task detailed(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.query.get("id");
        for (UserTask t : mineOf(call)) {
            if ("1".equals(call.query.get("source")) && t.id.equals(id)) return t.task;
        }
        return task(id);
    }

    private static Map<String, Object> asoDetail(BackendServer.Call call) throws BackendServer.Failure {
        Task task = detailed(call);
        if ("1".equals(call.query.get("refresh"))) {
            for (Task t : catalogue.values()) {
                if (t != task && "2".equals(t.kind) && takeOf(call, t) == null) {
                    task = t;
                    break;
                }
            }
        }
        UserTask mine = takeOf(call, task);
        UserTask other = otherDoing(call, task);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", task.id);
        d.put("task_no", "ZB" + task.id);
        d.put("title", task.title);
        d.put("price", task.price);
        d.put("is_coin", 0);
        d.put("apply_task_status", mine == null ? "5" : mine.status);
        d.put("user_task_id", mine == null ? "" : mine.id);
        d.put("employer_id", "E" + task.id);
        d.put("doing_id", other == null ? "0" : other.task.id);
        d.put("doing_count_down", other == null ? 0 : other.deadline - now());
        d.put("count_down", mine == null ? 0 : Math.max(0, mine.deadline - now()));
        d.put("use_time", task.useTime);
        d.put("compression", task.compression);
        d.put("is_collect", collected.getOrDefault(call.user(), Set.of()).contains(task.id));
        d.put("task_steps", Map.of("keywords", task.title.replaceAll(".*「(.*)」.*", "$1"), "steps", task.steps));
        d.put("validate_steps", task.validate);
        List<Map<String, Object>> others = new ArrayList<>();
        for (Task t : catalogue.values()) {
            if (t != task && "2".equals(t.kind)) others.add(Map.of("task_id", t.id, "title", t.title, "price", t.price));
        }
        d.put("new_tasks", others);
        return d;
    }

    private static Map<String, Object> cpaDetail(BackendServer.Call call) throws BackendServer.Failure {
        Task task = detailed(call);
        UserTask mine = takeOf(call, task);
        UserTask other = otherDoing(call, task);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", task.id);
        d.put("title", task.title);
        d.put("head_img", "zbsdk/file/head_" + task.id + ".png");
        d.put("step_status", mine == null ? "1" : mine.status);
        d.put("task_status", "");
        d.put("download_type", task.downloadType);
        d.put("package_name", task.packageName);
        d.put("download_url", task.packageName.isEmpty() ? "" : System.getProperty(BackendServer.URL_PROPERTY, "") + "zbsdk/file/" + task.packageName + ".apk");
        d.put("userTaskId", mine == null ? "" : mine.id);
        d.put("doing_id", other == null ? "0" : other.task.id);
        d.put("doing_count_down", other == null ? 0 : other.deadline - now());
        d.put("countDown", mine == null ? 0 : Math.max(0, mine.deadline - now()));
        d.put("use_time", task.useTime);
        d.put("steps", List.of(Map.of("title", "第1天", "price", task.price), Map.of("title", "第2天", "price", "0.5")));
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map<String, Object> q : task.validate) {
            Map<String, Object> shown = new LinkedHashMap<>(q);
            shown.remove("right");
            questions.add(shown);
        }
        List<Map<String, String>> steps = new ArrayList<>();
        for (String s : task.steps) steps.add(Map.of("text", s));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("task_type", task.taskType);
        info.put("is_coin", 0);
        info.put("price", task.price);
        info.put("task_no", "ZB" + task.id);
        info.put("task_introduce", "按步骤完成任务并提交，审核通过后发放奖励");
        info.put("task_steps", steps);
        info.put("validate_steps", questions);
        info.put("collect_info", List.of());
        d.put("task_info", info);
        return d;
    }

    /** Applies for task ?id; the form must carry the device's system info. */
    private static Map<String, Object> apply(BackendServer.Call call) throws BackendServer.Failure {
        if (!form(call).getOrDefault("system_info_detail", "").startsWith("{")) throw new BackendServer.Failure(400, "缺少设备信息");
        return take(call, task(call.query.get("id")));
    }

    /** Applies for task ?id with the device (form device_no): a device takes a task once. */
    private static Map<String, Object> applyFromDevice(BackendServer.Call call) throws BackendServer.Failure {
        String device = form(call).getOrDefault("device_no", "");
        Task task = task(call.query.get("id"));
        if (device.isEmpty()) throw new BackendServer.Failure(400, "缺少设备号");
        if (devices.getOrDefault(task.id, Set.of()).contains(device)) throw new BackendServer.Failure(409, "该设备已领取过此任务");
        Map<String, Object> taken = take(call, task);
        devices.computeIfAbsent(task.id, k -> new HashSet<>()).add(device);
        return taken;
    }

    /** The user takes task; the other task of its kind that the user runs is given up. */
    private static Map<String, Object> take(BackendServer.Call call, Task task) throws BackendServer.Failure {
        UserTask mine = takeOf(call, task);
        if (mine != null && doing(mine)) throw new BackendServer.Failure(409, "已报名该任务");
        UserTask other = otherDoing(call, task);
        if (other != null) mineOf(call).remove(other);
        UserTask t = new UserTask("U" + nextId++, task, "2".equals(task.kind) ? "1" : "2", now() + TASK_SECONDS);
        mineOf(call).add(t);
        HomeRoutes.started(call.user(), task.id);
        return Map.of("id", t.id, "validate_time", TASK_SECONDS / 60 + "分钟");
    }

    /** Stores the multipart part "file"; the answer names it. */
    private static String upload(BackendServer.Call call) throws BackendServer.Failure {
        String body = call.rawBody;
        int name = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", name);
        if (name < 0 || start < 0) throw new BackendServer.Failure(400, "没有文件");
        String head = body.substring(start + 4, Math.min(body.length(), start + 16));
        String file = body.substring(name).replaceAll("(?s).*?filename=\"([^\"]*)\".*", "$1");
        String path = "u/" + nextId++ + "_" + file;
        uploads.put(path, head.contains("PNG") || head.contains("JFIF") || head.contains("Exif"));
        return path;
    }

    private static boolean isPicture(String url) {
        int at = url == null ? -1 : url.indexOf("zbsdk/file/");
        return at >= 0 && uploads.getOrDefault(url.substring(at + "zbsdk/file/".length()), false);
    }

    /**
     * Checks an ASO proof: the typed step filled, every screenshot an uploaded picture. Tasks
     * reviewed by people wait for them; others pass, or fail: twice may the user upload again,
     * then people review.
     */
    private static Map<String, Object> asoValidate(BackendServer.Call call) throws BackendServer.Failure {
        UserTask t = own(call, str(call.body, "user_task_id"));
        if (!"1".equals(t.status)) throw new BackendServer.Failure(409, "任务已提交");
        Map<String, JsonObject> sent = new HashMap<>();
        JsonArray content = call.body.has("content") ? call.body.getAsJsonArray("content") : new JsonArray();
        for (JsonElement e : content) sent.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        boolean ok = true;
        for (Map<String, Object> step : t.task.validate) {
            JsonObject item = sent.get(step.get("id"));
            ok &= item != null && ("0".equals(step.get("id")) ? !str(item, "desc").isEmpty() : isPicture(str(item, "content")));
        }
        String pass;
        String remakes = "0";
        long time = now();
        if (t.task.peopleReview) {
            pass = "0";
            t.status = "2";
            time += 48 * 3600;
            t.reviewAt = time;
        } else if (ok) {
            pass = "1";
            approve(call.user(), t);
        } else {
            pass = "2";
            if (++t.fails < 2) {
                remakes = "1";
            } else {
                t.status = "2";
                time += 24 * 3600;
                t.reviewAt = time;
            }
        }
        t.proofOk = ok;
        return Map.of("is_auto_pass", pass, "validate_time2", String.valueOf(time), "remakes", remakes,
                "commit_time", String.valueOf(now()));
    }

    /**
     * Checks CPA answers against the right ones (screenshots: uploaded files). Wrong: try again,
     * the third time the task fails. Right: tasks without review pay at once, others wait.
     */
    private static Map<String, Object> cpaSubmit(BackendServer.Call call) throws BackendServer.Failure {
        UserTask t = own(call, str(call.body, "user_task_id"));
        if (!"2".equals(t.status)) throw new BackendServer.Failure(409, "任务不在进行中");
        JsonArray answers = new JsonArray();
        for (String key : new String[]{"validate_steps", "collect_info"}) {
            if (call.body.has(key)) answers.addAll(call.body.getAsJsonArray(key));
        }
        boolean ok = answers.size() == t.task.validate.size();
        for (int i = 0; ok && i < answers.size(); i++) {
            Map<String, Object> q = t.task.validate.get(i);
            String answer = str(answers.get(i).getAsJsonObject(), "answer");
            String right = (String) q.get("right");
            ok = (int) q.get("type") == 4 ? uploads.containsKey(answer.replaceAll(".*zbsdk/file/", ""))
                    : right.isEmpty() ? !answer.isEmpty() : right.equals(answer);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("is_coin", "0");
        r.put("amount", t.task.price);
        if (!ok) {
            boolean failed = ++t.fails >= 3;
            if (failed) t.status = "4";
            r.put("type", failed ? "3" : "2");
            return r;
        }
        r.put("type", "1");
        if (t.task.peopleReview) {
            t.status = "5";
            t.reviewAt = now() + 24 * 3600;
            t.proofOk = true;
            r.put("validate_time", "24小时");
        } else {
            approve(call.user(), t);
        }
        return r;
    }

    /**
     * Approves the user's task (status "3", once): its price goes to the user's account (the home tab's
     * balance), the home tab's packet or card of that task moves on, and the findyr tab's newbie
     * steps it asks for are done.
     */
    static void approve(String user, UserTask t) {
        if ("3".equals(t.status)) return;
        t.status = "3";
        HomeRoutes.User account = HomeRoutes.user(user);
        account.balance = account.balance.add(new java.math.BigDecimal(t.task.price));
        HomeRoutes.sdkTaskApproved(user, t.task.id);
        FindyrRoutes.sdkTaskApproved(user, t.task.kind);
    }

    /** People review the user's tasks whose review time has passed: a holding proof passes, another fails ("4"). */
    static void review(String user) {
        for (UserTask t : taken.getOrDefault(user, List.of())) {
            if (t.reviewAt == 0 || t.reviewAt > now()) continue;
            t.reviewAt = 0;
            if (t.proofOk) approve(user, t);
            else t.status = "4";
        }
    }

    /** The user's tasks in progress or failed ("4") of the given kinds, newest first. */
    private static List<Map<String, String>> mine(BackendServer.Call call) {
        String kinds = call.query.getOrDefault("kinds", "1,2,3,4");
        List<Map<String, String>> list = new ArrayList<>();
        for (UserTask t : mineOf(call)) {
            if ((doing(t) || "4".equals(t.status)) && kinds.contains(t.task.kind)) {
                list.add(0, Map.of("id", t.id, "task_id", t.task.id, "task_kind", t.task.kind, "title", t.task.title,
                        "status", t.status));
            }
        }
        return list;
    }

    /**
     * An appeal of one of the user's failed tasks: a reason of 5 characters or more, the uploaded
     * pictures, the file ("{}": none). The task goes to people for review.
     */
    private static Map<String, Object> appeal(BackendServer.Call call) throws BackendServer.Failure {
        UserTask t = own(call, str(call.body, "user_task_id"));
        if (!"4".equals(t.status)) throw new BackendServer.Failure(409, "只有未通过的任务可以申诉");
        if (str(call.body, "message").length() < 5) throw new BackendServer.Failure(400, "请描述问题");
        JsonArray imgs = call.body.has("imgs") ? call.body.getAsJsonArray("imgs") : new JsonArray();
        for (JsonElement e : imgs) {
            if (!uploads.containsKey(e.getAsString())) throw new BackendServer.Failure(400, "图片未上传");
        }
        List<JsonObject> list = appeals.computeIfAbsent(call.user(), k -> new ArrayList<>());
        list.add(call.body);
        t.status = "2".equals(t.task.kind) ? "2" : "5";
        t.reviewAt = now() + 24 * 3600; // people review the appeal: its pictures prove the task done
        t.proofOk = imgs.size() > 0;
        return Map.of("id", list.size());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** An application/x-www-form-urlencoded body. */
    private static Map<String, String> form(BackendServer.Call call) {
        Map<String, String> m = new HashMap<>();
        for (String pair : call.rawBody.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
