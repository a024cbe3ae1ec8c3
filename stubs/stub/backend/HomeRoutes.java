// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of module_findyr's HomeService and CommonService's bindInviteCode and
 * getDyRecommendList: each user's cash, waiting red packets, the red packet flow's next step,
 * the tasks handed out (running ones are the keep-alive tasks), double cards, the invitation
 * binding and the Duoyou task wall. Claims move the packets' statuses on.
 */
public final class HomeRoutes {
    /** The newest app version the server offers. */
    public static int latestVersion = 1;
    /** The ids of the task SDK's catalogue tasks (ZbSdkRoutes.catalogue) the server hands out, in turn; none at all: status -1. */
    public static final List<String> sdkTasks = new ArrayList<>(ZbSdkRoutes.catalogue.keySet());
    public static final Map<String, User> users = new HashMap<>();
    private static int ids;

    private HomeRoutes() {
    }

    /** A waiting red packet (YwCashIndexData.Wait). */
    public static final class Wait {
        public int type;
        public String amount;
        public String double_card_amount = "";
        public String id;
        public int status;

        public Wait(int type, String amount, String id, int status) {
            this.type = type;
            this.amount = amount;
            this.id = id;
            this.status = status;
        }
    }

    /** A task handed out (YwTaskDetailData / YwKeepAliveTaskData). */
    public static final class Task {
        public String task_id, title, head_img, amount;
        public int kind, type, status;
    }

    /** A double card: 3 conditions (a task, videos) to meet, 4 met, 5 claimed (a video doubles it), 6 done. */
    public static final class Card {
        public final String id;
        public BigDecimal total;
        public int status = 3, tasksHas, videosHas;
        public final int tasksNeed = 1, videosNeed = 2;
        public Task task;

        Card(String id, BigDecimal total) {
            this.id = id;
            this.total = total;
        }

        boolean met() {
            return tasksHas >= tasksNeed && videosHas >= videosNeed;
        }
    }

    /** A task of the Duoyou wall. */
    public static final class DyTask {
        public final String advert_id, title, product_icon = "";
        public int attending;
        public final Map<String, String> first_trial = new HashMap<>();

        DyTask(String advertId, String title, String income) {
            advert_id = advertId;
            this.title = title;
            first_trial.put("member_income_desc", income);
        }
    }

    public static final class User {
        public BigDecimal balance = BigDecimal.ZERO, todayProfit = BigDecimal.ZERO;
        public String todayAmount = "1.00", tomorrowAmount = "0.50", taskAmount = "0.30", signAmount = "0.20";
        public String maxCashBonus = "0.30", minCashBonus = "0.10";
        public BigDecimal doubleCardAmount = new BigDecimal("1.00");
        /** The flow's next step (YwStatusEnum), answered once by the cash index, then 0. */
        public int status, biggerType = 1;
        /** inviteOpen: the user may still bind an invitation code (the app offers it at its first start). */
        public boolean firstBigger = true, todayCanGetCard = true, inviteBound, inviteOpen;
        /** Cash packets whose readiness to claim (status 3) the app has reported. */
        public final java.util.Set<String> reportedReady = new java.util.HashSet<>();
        public String inviteCode = "";
        public int doubleCount;
        public final List<Wait> waits = new ArrayList<>();
        /** The running task of each step type (the keep-alive tasks). */
        public final Map<Integer, Task> tasks = new LinkedHashMap<>();
        public final Map<String, Card> cards = new LinkedHashMap<>();
        public final List<DyTask> dyTasks = new ArrayList<>();

        User() {
            for (int i = 1; i <= 3; i++) dyTasks.add(new DyTask("dy" + i, "多游任务" + i, "0.5" + i));
        }

        Wait wait(int type, int status) {
            for (Wait w : waits) if (w.type == type && (status == Integer.MIN_VALUE || w.status == status)) return w;
            return null;
        }

        Card card(String id) throws BackendServer.Failure {
            Card c = cards.get(id);
            if (c == null) throw new BackendServer.Failure(404, "no such double card");
            return c;
        }
    }

    public static User user(String token) {
        return users.computeIfAbsent(token, t -> new User());
    }

    private static String next() {
        return String.valueOf(++ids);
    }

    private static Map<String, Object> amount(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** A catalogue task handed out: kind 1 opens the SDK's ASO screen, kind 2 its CPA screen. */
    private static Task newTask(int type) {
        if (sdkTasks.isEmpty()) return null;
        ZbSdkRoutes.Task t = ZbSdkRoutes.catalogue.get(sdkTasks.get(ids++ % sdkTasks.size()));
        Task task = new Task();
        task.task_id = t.id;
        task.title = t.title;
        task.kind = "2".equals(t.kind) ? 1 : 2;
        task.head_img = "http://files.example/" + task.task_id + ".png";
        task.amount = "0.30";
        task.type = type;
        task.status = 2;
        return task;
    }

    private static Map<String, Object> detail(Task task, int type) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", task == null ? -1 : task.status);
        d.put("type", type);
        d.put("title", task == null ? "" : task.title);
        d.put("head_img", task == null ? "" : task.head_img);
        d.put("amount", task == null ? 0 : Float.parseFloat(task.amount));
        d.put("kind", task == null ? 0 : task.kind);
        d.put("task_id", task == null ? "0" : task.task_id);
        d.put("total_amount", task == null ? 0 : Float.parseFloat(task.amount));
        return d;
    }

    private static Map<String, Object> cardIndex(Card c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", Integer.parseInt(c.id));
        d.put("total_amount", c.total.toPlainString());
        d.put("status", c.status);
        List<Map<String, Object>> progress = new ArrayList<>();
        progress.add(condition(1, c.tasksNeed, c.tasksHas, "完成任务", c.task == null ? List.of() : List.of(c.task)));
        progress.add(condition(3, c.videosNeed, c.videosHas, "观看视频", List.of()));
        d.put("progress", progress);
        return d;
    }

    private static Map<String, Object> condition(int type, int need, int has, String text, List<Task> tasks) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("need", need);
        m.put("has", has);
        m.put("type", type);
        m.put("complete", has >= need);
        m.put("text", text);
        m.put("tasks", tasks);
        return m;
    }

    /**
     * The task SDK's server approved catalogue task taskId for the user: the home tasks handed out
     * as it are done; the cash packet waiting on its task (type 1, status 2) may be claimed (3); a
     * double card holding it has its task condition met.
     */
    static void sdkTaskApproved(String token, String taskId) {
        User u = user(token);
        for (Iterator<Map.Entry<Integer, Task>> it = u.tasks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Task> e = it.next();
            if (!taskId.equals(e.getValue().task_id)) continue;
            it.remove();
            Wait w = e.getKey() == 1 ? u.wait(1, 2) : null;
            if (w != null) w.status = 3;
        }
        for (Card c : u.cards.values()) {
            if (c.task == null || !taskId.equals(c.task.task_id)) continue;
            c.tasksHas = c.tasksNeed;
            if (c.met() && c.status == 3) c.status = 4;
        }
    }

    static void register(BackendServer s) {
        s.on("/api/home/version", call -> {
            call.checkApp(false);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("version_number", latestVersion);
            v.put("version", "1." + latestVersion + ".0");
            v.put("content", "版本 1." + latestVersion + ".0 更新说明");
            v.put("apk_url", "apk/zaltavia-" + latestVersion + ".apk");
            v.put("update_type", 0);
            return BackendServer.ok(BackendServer.bus(v));
        });
        s.on("/api/task/keepAlive", call -> {
            call.checkApp(false);
            return BackendServer.ok(new ArrayList<>(user(call.user()).tasks.values()));
        });
        s.on("/api/cash/index", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", u.status);
            d.put("bigger_type", u.biggerType);
            d.put("is_first_bigger", u.firstBigger);
            d.put("task_amount", u.taskAmount);
            d.put("tomorrow_amount", u.tomorrowAmount);
            d.put("can_invite_code", u.inviteOpen && !u.inviteBound);
            d.put("max_cash_bonus", u.maxCashBonus);
            d.put("min_cash_bonus", u.minCashBonus);
            d.put("balance_cash_bonus", new BigDecimal(u.maxCashBonus).subtract(new BigDecimal(u.minCashBonus)).toPlainString());
            d.put("today_amount", u.todayAmount);
            d.put("double_card_amount", u.doubleCardAmount.doubleValue());
            d.put("double_card_amount_total", u.doubleCardAmount.multiply(BigDecimal.valueOf(2)).toPlainString());
            Card last = null;
            for (Card c : u.cards.values()) last = c;
            d.put("double_card_id", last == null ? "" : last.id);
            d.put("today_profit", u.todayProfit.toPlainString());
            d.put("today_can_get_card", u.todayCanGetCard);
            d.put("balance", u.balance.toPlainString());
            boolean ready = false;
            for (Wait w : u.waits) ready |= w.type == 1 && w.status == 3 && !u.reportedReady.contains(w.id);
            d.put("cash_complete", ready);
            d.put("wait_get", u.waits);
            u.status = 0;
            return BackendServer.ok(BackendServer.bus(d));
        });
        s.on("/api/cash/todayCard", call -> {
            call.checkApp(false);
            User u = user(call.user());
            if (!u.todayCanGetCard) throw new BackendServer.Failure(400, "今日已领取");
            u.todayCanGetCard = false;
            u.waits.add(new Wait(1, u.todayAmount, next(), 1));
            u.status = 0;
            return BackendServer.ok(BackendServer.bus(amount("amount", u.todayAmount)));
        });
        s.on("/api/cash/receivePackage", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Wait w = u.wait(1, 3);
            if (w == null) throw new BackendServer.Failure(400, "没有可领取的现金红包");
            u.balance = u.balance.add(new BigDecimal(w.amount));
            u.todayProfit = u.todayProfit.add(new BigDecimal(w.amount));
            w.status = 4;
            return BackendServer.ok(BackendServer.bus(amount("amount", w.amount)));
        });
        s.on("/api/cash/award", call -> {
            call.checkApp(false);
            User u = user(call.user());
            u.balance = u.balance.add(new BigDecimal(u.todayAmount));
            u.todayProfit = u.todayProfit.add(new BigDecimal(u.todayAmount));
            u.status = 103;
            return BackendServer.ok(BackendServer.bus(amount("amount", u.todayAmount)));
        });
        s.on("/api/cash/complete", call -> {
            call.checkApp(false);
            User u = user(call.user());
            for (Wait w : u.waits) if (w.type == 1 && w.status == 3) u.reportedReady.add(w.id);
            return BackendServer.ok(BackendServer.bus(amount("get_double_count10", u.doubleCount >= 10)));
        });
        s.on("/api/cash/doubleCard", call -> {
            call.checkApp(false);
            User u = user(call.user());
            int type = Integer.parseInt(call.param("type"));
            Card c = new Card(next(), u.doubleCardAmount.multiply(BigDecimal.valueOf(2)));
            c.task = newTask(3);
            u.cards.put(c.id, c);
            u.doubleCount++;
            Wait w = type == 2 ? u.wait(4, -1) : null;
            if (w == null) u.waits.add(w = new Wait(type == 2 ? 4 : 3, u.doubleCardAmount.toPlainString(), c.id, 3));
            w.id = c.id;
            w.status = 3;
            Map<String, Object> d = amount("type", type);
            d.put("amount", u.doubleCardAmount.toPlainString());
            d.put("id", c.id);
            return BackendServer.ok(BackendServer.bus(d));
        });
        s.on("/api/cash/tomorrowCash", call -> {
            call.checkApp(false);
            User u = user(call.user());
            u.tomorrowAmount = new BigDecimal(u.tomorrowAmount).multiply(BigDecimal.valueOf(2)).toPlainString();
            u.firstBigger = false;
            Wait w = u.wait(2, Integer.MIN_VALUE);
            if (w != null) {
                w.amount = u.tomorrowAmount;
                w.status = 7;
            }
            Map<String, Object> d = amount("tomorrow_amount", u.tomorrowAmount);
            d.put("total_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        s.on("/api/cash/tomorrowSign", call -> {
            call.checkApp(false);
            User u = user(call.user());
            u.signAmount = new BigDecimal(u.signAmount).multiply(BigDecimal.valueOf(2)).toPlainString();
            Wait w = u.wait(6, Integer.MIN_VALUE);
            if (w != null) {
                w.amount = u.signAmount;
                w.status = 1;
            }
            return BackendServer.ok(BackendServer.bus(amount("amount", u.signAmount)));
        });
        s.on("/api/task/complete", call -> {
            call.checkApp(false);
            User u = user(call.user());
            int type = Integer.parseInt(call.param("type"));
            Task task = u.tasks.get(type);
            if (task != null) {
                task.status = 1;
            } else if ((task = newTask(type)) != null) {
                u.tasks.put(type, task);
                Wait w = type == 1 ? u.wait(1, 1) : null;
                if (w != null) w.status = 2;
            }
            return BackendServer.ok(detail(task, type));
        });
        s.on("/api/card/index", call -> {
            call.checkApp(false);
            return BackendServer.ok(BackendServer.bus(cardIndex(user(call.user()).card(call.param("id")))));
        });
        s.on("/api/card/reward", call -> {
            call.checkApp(false);
            Card c = user(call.user()).card(call.param("id"));
            if ("2".equals(call.param("type"))) c.videosHas = Math.min(c.videosNeed, c.videosHas + 1);
            else c.tasksHas = Math.min(c.tasksNeed, c.tasksHas + 1);
            if (c.met() && c.status == 3) c.status = 4;
            return BackendServer.ok(BackendServer.bus(cardIndex(c)));
        });
        s.on("/api/card/acquire", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Card c = u.card(call.param("id"));
            if (c.status != 4) throw new BackendServer.Failure(400, "条件未完成");
            c.status = 5;
            u.balance = u.balance.add(c.total);
            for (Wait w : u.waits) if (c.id.equals(w.id)) w.status = 999;
            Map<String, Object> d = amount("total_amount", c.total.toPlainString());
            d.put("tomorrow_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        s.on("/api/card/task", call -> {
            call.checkApp(false);
            Card c = user(call.user()).card(call.param("id"));
            if (c.task == null) c.task = newTask(3);
            else c.task.status = 1;
            return BackendServer.ok(detail(c.task, 3));
        });
        s.on("/api/card/exchange", call -> {
            call.checkApp(false);
            Card c = user(call.user()).card(call.param("id"));
            c.task = newTask(3);
            return BackendServer.ok(detail(c.task, 3));
        });
        s.on("/api/card/bigByVideo", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Card c = u.card(call.param("id"));
            if (c.status != 5) throw new BackendServer.Failure(400, "不能变大");
            u.balance = u.balance.add(c.total);
            c.total = c.total.multiply(BigDecimal.valueOf(2));
            c.status = 6;
            Map<String, Object> d = amount("total_amount", c.total.toPlainString());
            d.put("tomorrow_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        s.on("/api/user/bindInviteCode", call -> {
            call.checkApp(true);
            User u = user(call.user());
            String code = call.param("code").trim();
            if (code.isEmpty()) throw new BackendServer.Failure(400, "请输入邀请码");
            if (u.inviteBound) throw new BackendServer.Failure(400, "已绑定邀请码");
            u.inviteBound = true;
            u.inviteCode = code;
            return BackendServer.ok(amount("invite_code", code));
        });
        s.on("/api/dy/recommend", call -> {
            for (String p : new String[]{"device_ids", "media_id", "user_id", "sign"})
                if (call.param(p).isEmpty()) throw new BackendServer.Failure(400, p + " missing");
            List<DyTask> all = user(call.user()).dyTasks;
            int size = Integer.parseInt(call.param("size")), from = (Integer.parseInt(call.param("page")) - 1) * size;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", 200);
            d.put("data", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            return d;
        });
    }
}
