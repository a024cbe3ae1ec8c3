// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calls of module_findyr's ApiService: the findyr tab's home (its task tabs, notice, title
 * grid and the newbie tab's three task groups; a step shows as done for the users who did it) and
 * the user's base info (the coins TaskRoutes credits, the cash balance the home tab's, the head image kept here).
 */
public final class FindyrRoutes {
    /** The task tabs (id, name), in order; ids 1 newbie, 2 crowdsourcing, 3 search, 4 demo. */
    public static final List<Object[]> tabs = new ArrayList<>();
    /** The notice: shown when hornStatus is "1". */
    public static String hornStatus = "1", hornMsg = "新手任务完成即可提现";
    /** The title grid (jump id, title, icon). */
    public static final List<Object[]> jumps = new ArrayList<>();
    /** The newbie groups: title, amount and steps (step id, jump id, title, price). */
    public static final List<Group> groups = new ArrayList<>();
    /** The steps each user did, by token (see did). */
    public static final Map<String, Set<String>> done = new HashMap<>();
    /** Each user's head image, by token. */
    public static final Map<String, String> heads = new HashMap<>();

    public static final class Group {
        public final String title, amount;
        public final List<String[]> steps = new ArrayList<>();

        public Group(String title, String amount, String[]... steps) {
            this.title = title;
            this.amount = amount;
            this.steps.addAll(List.of(steps));
        }
    }

    static {
        tabs.add(new Object[]{1, "新手"});
        tabs.add(new Object[]{2, "众包"});
        tabs.add(new Object[]{3, "搜索"});
        tabs.add(new Object[]{4, "试玩"});
        jumps.add(new Object[]{22, "众包任务", ""});
        jumps.add(new Object[]{25, "搜索任务", ""});
        groups.add(new Group("新手第一步", "0.30", new String[]{"s1", "28", "看视频", "0.10"}, new String[]{"s2", "22", "做众包任务", "0.20"}));
        groups.add(new Group("新手第二步", "0.50", new String[]{"s3", "25", "做搜索任务", "0.20"}, new String[]{"s4", "27", "加入QQ群", "0.30"}));
        groups.add(new Group("新手第三步", "1.00", new String[]{"s5", "26", "做试玩任务", "0.50"}, new String[]{"s6", "23", "玩游戏", "0.50"}));
    }

    private FindyrRoutes() {
    }

    static void register(BackendServer server) {
        registerCrowdsourcing(server);
        server.on("/api/findyr/homeData", call -> {
            call.checkApp(true);
            return BackendServer.ok(BackendServer.bus(home(done.getOrDefault(call.user(), Set.of()))));
        });
        server.on("/api/user/baseInfo", call -> {
            call.checkApp(true);
            String user = call.user();
            return BackendServer.ok(BackendServer.bus(Map.of("coin_balance", String.valueOf(TaskRoutes.coins.getOrDefault(user, 0)),
                    "balance", HomeRoutes.user(user).balance.toPlainString(), "headimgurl", heads.getOrDefault(user, ""))));
        });
    }

    /** The user did what the steps of this jump id ask: they show as done. */
    public static void did(String user, int jumpId) {
        Set<String> did = new HashSet<>(done.getOrDefault(user, Set.of()));
        for (Group g : groups) {
            for (String[] s : g.steps) if (Integer.parseInt(s[1]) == jumpId) did.add(s[0]);
        }
        done.put(user, did);
    }

    /**
     * A task of the task SDK (the crowdsourcing tasks, 22) approved for the user; an ASO one (kind
     * "2": search the store for its keyword) is a search task too (25).
     */
    static void sdkTaskApproved(String user, String kind) {
        did(user, 22);
        if ("2".equals(kind)) did(user, 25);
    }

    /** ShouZhuanHomeData for a user who did these steps. */
    static Map<String, Object> home(Set<String> did) {
        Map<String, Object> home = new LinkedHashMap<>();
        List<Map<String, Object>> unlimited = new ArrayList<>();
        for (Object[] t : tabs) unlimited.add(Map.of("id", t[0], "name", t[1]));
        List<Map<String, Object>> jumpRes = new ArrayList<>();
        for (Object[] j : jumps) jumpRes.add(Map.of("jump_id", j[0], "title", j[1], "icon", j[2]));
        Map<String, Object> modules = new LinkedHashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            Group g = groups.get(i);
            List<Map<String, Object>> steps = new ArrayList<>();
            for (String[] s : g.steps) {
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("step_id", s[0]);
                step.put("jump_id", Integer.parseInt(s[1]));
                step.put("jump_value", jumpValue(s));
                step.put("title", s[2]);
                step.put("price", s[3]);
                step.put("prompt", "完成得" + s[3] + "元");
                step.put("show", did.contains(s[0]));
                step.put("tags", List.of());
                steps.add(step);
            }
            modules.put("module" + (i + 1), Map.of("title", g.title, "amount", g.amount, "steps", steps));
        }
        home.put("unlimited", unlimited);
        home.put("horn_status", hornStatus);
        home.put("horn_msg", hornMsg);
        home.put("jumpRes", jumpRes);
        home.put("modules", modules);
        return home;
    }

    /** A step's jump value: a video step (jump id 28) plays the step's video. */
    static String jumpValue(String[] step) {
        return "28".equals(step[1]) ? "https://video.example/findyr/" + step[0] + ".mp4" : "";
    }

    /** The crowdsourcing tasks (id, channel id of the app's assets/classfy.json, title, price). */
    public static final List<Object[]> crowdsourcing = new ArrayList<>(List.of(
            new Object[]{1, 1, "下载小说App并阅读5分钟", "1.50"},
            new Object[]{2, 2, "注册购物App账号", "0.80"},
            new Object[]{3, 3, "关注公众号", "0.30"},
            new Object[]{4, 4, "浏览商品页30秒", "0.20"},
            new Object[]{5, 5, "为作品投票", "0.10"},
            new Object[]{6, 1, "下载游戏并试玩", "2.00"}));

    /** The crowdsourcing list: the tasks of the channels in busData's class_ids, all when none is given. */
    static void registerCrowdsourcing(BackendServer server) {
        server.on("/api/findyr/crowdsourcingList", call -> {
            call.checkApp(true);
            Set<Integer> channels = new HashSet<>();
            JsonElement ids = call.busData().get("class_ids");
            if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(id -> channels.add(id.getAsInt()));
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Object[] t : crowdsourcing) {
                if (channels.isEmpty() || channels.contains(t[1])) tasks.add(Map.of("id", t[0], "class_id", t[1], "title", t[2], "price", t[3]));
            }
            return BackendServer.ok(BackendServer.bus(tasks));
        });
    }
}
