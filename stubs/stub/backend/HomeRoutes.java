// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of module_findyr's HomeService and CommonService's bindInviteCode and
 * getDyRecommendList: each user's cash, waiting red packets, the tasks handed out, double cards,
 * the invitation binding and the Duoyou task wall.
 *
 * The red packet flow. The cash index answers the user's next step (YwStatusEnum); the home tab
 * shows its dialog, and the call that the dialog's button makes moves the flow on:
 * - 1, a new user: the newbie packet (min_cash_bonus to the balance), then tomorrow's sign-in
 *   packet (type 6) waits to be made bigger. The invitation code is offered until it is bound.
 * - today's card (todayCard): its cash packet (type 1) -> 2 -> the packet's task (task/complete 1);
 *   started in the task SDK -> 3 (the task in progress), the packet 1 -> 2; the packet ready
 *   (3, its task approved) -> 4; the packet claimed -> 101, and a double card waits (type 4, -1).
 * - 101 -> award: today's amount to the balance, tomorrow's cash packet (type 2) -> 103 -> 6.
 * - 6: tomorrow's packet made bigger the way its status names: 1 a video (bigger_type 1: it doubles),
 *   6 a double card (bigger_type 2 -> doubleCard 0: a card, its packet type 3, tomorrow's packet 3),
 *   2 tomorrow's task (bigger_type 3 -> task/complete 4; started -> 102, tomorrow's packet 7).
 * - the card's task offered -> 7, started -> 8; its task done -> 10 (the card's screen); a card met
 *   moves its packets to 4, claimed to 5 (tomorrow's packet then to 2 -> 6), made bigger to 999.
 * Each step is answered once while the home is open. The home opens its dialogs once the user
 * claims the sign-in packet, which the app tells only by asking the cash index on its own: after
 * each other call that leads it to the cash index (its version check, the running tasks that come
 * with each reload, a claim ...) the index only draws the screen. A new home screen (its version
 * check) starts closed.
 */
public final class HomeRoutes {
    /** The newest app version the server offers. */
    public static int latestVersion = 1;
    /** The ids of the task SDK's catalogue tasks (ZbSdkRoutes.catalogue) the server hands out, in turn; none left that the user has not taken: status -1. */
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

    /** A task handed out (YwTaskDetailData / YwKeepAliveTaskData): status 2 offered, 1 started in the task SDK. */
    public static final class Task {
        public String task_id, title, head_img, amount;
        public int kind, type, status;
        /** Shown to the user already: asked for again, it gives way to another (换一个). */
        transient boolean offered;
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
        /** The flow's next step (YwStatusEnum), a new user's the newbie packet; 0: none. */
        public int status = 1;
        public boolean firstBigger = true, todayCanGetCard = true, inviteBound;
        /** open: the home leads on to the flow's dialogs; led: since the last cash index, a call that leads the app to it. */
        boolean open, led = true;
        /** Cash packets whose readiness to claim (status 3) the app has reported. */
        public final java.util.Set<String> reportedReady = new java.util.HashSet<>();
        /** Packets (4) and cards (10) whose step has been answered. */
        final java.util.Set<String> announced = new java.util.HashSet<>();
        public String inviteCode = "";
        public int doubleCount;
        public final List<Wait> waits = new ArrayList<>();
        /** The sign-in packet: the app claims it (and leads on to the flow's dialogs) without a call; listed last. */
        final Wait signIn = new Wait(5, signAmount, "sign", 1);
        /** The task of each step type (0 today's card, 1 the cash packet, 3 the double card, 4 tomorrow's packet). */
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

        /** The tasks handed out: the steps' and the double cards'. */
        List<Task> allTasks() {
            List<Task> all = new ArrayList<>(tasks.values());
            for (Card c : cards.values()) if (c.task != null && !all.contains(c.task)) all.add(c.task);
            return all;
        }

        /** bigger_type: how tomorrow's cash packet is made bigger next (1 a video, 2 a double card, 3 a task); 0 none. */
        int biggerType() {
            Wait w = wait(2, Integer.MIN_VALUE);
            return w == null ? 0 : w.status == 1 ? 1 : w.status == 6 ? 2 : w.status == 2 ? 3 : 0;
        }

        /** Tomorrow's cash packet doubles by a video; next: a double card. */
        void biggerByVideo(Wait w) {
            tomorrowAmount = new BigDecimal(tomorrowAmount).multiply(BigDecimal.valueOf(2)).toPlainString();
            w.amount = tomorrowAmount;
            w.status = 6;
            firstBigger = false;
            status = 6;
        }

        /** The packets of double cards follow their cards: 4 met, 5 claimed, 999 done (tomorrow's packet up to 4). */
        void syncCardPackets() {
            for (Wait w : waits) {
                Card c = cards.get(w.id);
                if (c == null) continue;
                if (w.type == 3 || w.type == 4) w.status = c.status >= 6 ? 999 : c.status;
                else if (w.type == 2 && (w.status == 3 || w.status == 4) && c.status <= 4) w.status = c.status;
            }
        }
    }

    public static User user(String token) {
        return users.computeIfAbsent(token, t -> new User());
    }

    /** The caller, after a call that leads the app to ask the cash index. */
    private static User lead(BackendServer.Call call) {
        User u = user(call.user());
        u.led = true;
        return u;
    }

    private static String next() {
        return String.valueOf(++ids);
    }

    private static Map<String, Object> fields(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /**
     * A catalogue task handed out to the user, none that they took in the task SDK (in any state):
     * kind 1 opens the SDK's ASO screen, kind 2 its CPA screen.
     */
    private static Task newTask(String user, int type) {
        List<String> left = new ArrayList<>(sdkTasks);
        for (ZbSdkRoutes.UserTask taken : ZbSdkRoutes.taken.getOrDefault(user, List.of())) left.remove(taken.task.id);
        if (left.isEmpty()) return null;
        ZbSdkRoutes.Task t = ZbSdkRoutes.catalogue.get(left.get(ids++ % left.size()));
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
     * as it are done (0, no longer running); the cash packet waiting on its task (type 1, status 2)
     * may be claimed (3); a double card holding it has its task condition met.
     */
    static void sdkTaskApproved(String token, String taskId) {
        User u = user(token);
        for (Task t : u.allTasks()) if (taskId.equals(t.task_id)) t.status = 0;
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

    /**
     * The task SDK's server calls this when the user applies for a task there: a task handed out
     * here is started, and the home reopens it (3, 8, 102) as in progress.
     */
    public static void started(String token, String taskId) {
        User u = users.get(token);
        if (u == null) return;
        for (Task t : u.allTasks()) {
            if (!t.task_id.equals(taskId) || t.status != 2) continue;
            t.status = 1;
            if (t.type == 1) {
                Wait w = u.wait(1, 1);
                if (w != null) w.status = 2;
                u.status = 3;
            } else if (t.type == 3) {
                u.tasks.put(3, t);
                u.status = 8;
            } else if (t.type == 4) {
                Wait w = u.wait(2, 2);
                if (w != null) w.status = 7;
                u.status = 102;
            }
        }
    }

    /** The task of a step: in progress, offered the first time, or (asked for again: 换一个) another one. */
    private static Task stepTask(String user, int type) {
        User u = user(user);
        Task task = u.tasks.get(type);
        if (task != null && (task.status == 1 || !task.offered)) {
            if (type == 3 && !task.offered) u.status = 7;
            task.offered = true;
            return task;
        }
        Task other = newTask(user, type);
        if (other == null) return null;
        other.offered = true;
        u.tasks.put(type, other);
        for (Card c : u.cards.values()) if (task != null && c.task == task) c.task = other;
        return other;
    }

    static void register(BackendServer server) {
        server.on("/api/home/version", call -> {
            call.checkApp(false);
            lead(call).open = false;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("version_number", latestVersion);
            v.put("version", "1." + latestVersion + ".0");
            v.put("content", "版本 1." + latestVersion + ".0 更新说明");
            v.put("apk_url", "apk/zaltavia-" + latestVersion + ".apk");
            v.put("update_type", 0);
            return BackendServer.ok(BackendServer.bus(v));
        });
        server.on("/api/task/keepAlive", call -> {
            call.checkApp(false);
            List<Task> running = new ArrayList<>();
            for (Task t : lead(call).allTasks()) if (t.status == 1) running.add(t);
            return BackendServer.ok(running);
        });
        server.on("/api/cash/index", call -> {
            call.checkApp(false);
            User u = user(call.user());
            if (!u.led) u.open = true; // asked on its own: the sign-in packet claimed
            u.led = false;
            u.syncCardPackets();
            if (u.status == 6 && u.biggerType() == 0) u.status = 0;
            int status = u.status;
            Wait ready = null;
            Card award = null;
            if (status == 0) {
                // a cash packet ready to claim (4), else a double card whose task is done (10)
                for (Wait w : u.waits) if (ready == null && w.type == 1 && w.status == 3 && !u.announced.contains(w.id)) ready = w;
                for (Card c : u.cards.values()) {
                    if (award == null && c.tasksHas >= c.tasksNeed && c.status <= 4 && !u.announced.contains(c.id)) award = c;
                }
                status = ready != null ? 4 : award != null ? 10 : 0;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", status);
            d.put("bigger_type", u.biggerType());
            d.put("is_first_bigger", u.firstBigger);
            d.put("task_amount", u.taskAmount);
            d.put("tomorrow_amount", u.tomorrowAmount);
            d.put("can_invite_code", !u.inviteBound);
            d.put("max_cash_bonus", u.maxCashBonus);
            d.put("min_cash_bonus", u.minCashBonus);
            d.put("balance_cash_bonus", new BigDecimal(u.maxCashBonus).subtract(new BigDecimal(u.minCashBonus)).toPlainString());
            d.put("today_amount", u.todayAmount);
            d.put("double_card_amount", u.doubleCardAmount.doubleValue());
            Card shown = status == 10 ? award : null;
            if (shown == null) for (Card c : u.cards.values()) shown = c;
            d.put("double_card_amount_total", shown == null ? u.doubleCardAmount.multiply(BigDecimal.valueOf(2)).toPlainString() : shown.total.toPlainString());
            d.put("double_card_id", shown == null ? "" : shown.id);
            d.put("today_profit", u.todayProfit.toPlainString());
            d.put("today_can_get_card", u.todayCanGetCard);
            d.put("balance", u.balance.toPlainString());
            boolean complete = false;
            for (Wait w : u.waits) complete |= w.type == 1 && w.status == 3 && !u.reportedReady.contains(w.id);
            d.put("cash_complete", complete);
            List<Wait> waits = new ArrayList<>(u.waits);
            waits.add(u.signIn);
            d.put("wait_get", new Gson().toJsonTree(waits));
            if (!u.open) return BackendServer.ok(BackendServer.bus(d));
            u.status = status == 103 ? 6 : 0;
            if (status == 1) {
                u.balance = u.balance.add(new BigDecimal(u.minCashBonus));
                u.todayProfit = u.todayProfit.add(new BigDecimal(u.minCashBonus));
                u.waits.add(new Wait(6, u.signAmount, next(), 0));
            } else if (status == 4 || status == 10) {
                u.announced.add(status == 4 ? ready.id : award.id);
            } else if (status == 6 && u.biggerType() == 1) {
                u.biggerByVideo(u.wait(2, 1));
            }
            return BackendServer.ok(BackendServer.bus(d));
        });
        server.on("/api/cash/todayCard", call -> {
            call.checkApp(false);
            User u = lead(call);
            if (!u.todayCanGetCard) throw new BackendServer.Failure(400, "今日已领取");
            u.todayCanGetCard = false;
            u.waits.add(new Wait(1, u.todayAmount, next(), 1));
            if (u.status != 1) u.status = 2;
            return BackendServer.ok(BackendServer.bus(fields("amount", u.todayAmount)));
        });
        server.on("/api/cash/receivePackage", call -> {
            call.checkApp(false);
            User u = lead(call);
            Wait w = u.wait(1, 3);
            if (w == null) throw new BackendServer.Failure(400, "没有可领取的现金红包");
            u.balance = u.balance.add(new BigDecimal(w.amount));
            u.todayProfit = u.todayProfit.add(new BigDecimal(w.amount));
            w.status = 4;
            if (u.wait(4, -1) == null) u.waits.add(new Wait(4, u.doubleCardAmount.toPlainString(), next(), -1));
            u.status = 101;
            return BackendServer.ok(BackendServer.bus(fields("amount", w.amount)));
        });
        server.on("/api/cash/award", call -> {
            call.checkApp(false);
            User u = lead(call);
            u.balance = u.balance.add(new BigDecimal(u.todayAmount));
            u.todayProfit = u.todayProfit.add(new BigDecimal(u.todayAmount));
            if (u.wait(2, Integer.MIN_VALUE) == null) u.waits.add(new Wait(2, u.tomorrowAmount, next(), 1));
            u.status = 103;
            return BackendServer.ok(BackendServer.bus(fields("amount", u.todayAmount)));
        });
        server.on("/api/cash/complete", call -> {
            call.checkApp(false);
            User u = user(call.user());
            for (Wait w : u.waits) if (w.type == 1 && w.status == 3) u.reportedReady.add(w.id);
            return BackendServer.ok(BackendServer.bus(fields("get_double_count10", u.doubleCount >= 10)));
        });
        server.on("/api/cash/doubleCard", call -> {
            call.checkApp(false);
            User u = lead(call);
            int type = Integer.parseInt(call.param("type"));
            Card c = new Card(next(), u.doubleCardAmount.multiply(BigDecimal.valueOf(2)));
            c.task = newTask(call.user(), 3);
            u.cards.put(c.id, c);
            u.doubleCount++;
            String amount = u.doubleCardAmount.toPlainString();
            if (type == 2) {
                Wait w = u.wait(4, -1);
                if (w == null) u.waits.add(w = new Wait(4, amount, c.id, 3));
                w.id = c.id;
                w.status = 3;
            } else {
                u.waits.add(new Wait(3, amount, c.id, 3));
                Wait tomorrow = u.wait(2, 6);
                if (tomorrow != null) {
                    tomorrow.id = c.id;
                    tomorrow.double_card_amount = amount;
                    tomorrow.status = 3;
                }
                if (c.task != null) u.tasks.put(3, c.task);
            }
            Map<String, Object> d = fields("type", type);
            d.put("amount", amount);
            d.put("id", c.id);
            return BackendServer.ok(BackendServer.bus(d));
        });
        server.on("/api/cash/tomorrowCash", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Wait w = u.wait(2, 1);
            if (w == null) throw new BackendServer.Failure(400, "明日现金红包不能再用视频变大");
            u.biggerByVideo(w);
            Map<String, Object> d = fields("tomorrow_amount", u.tomorrowAmount);
            d.put("total_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        server.on("/api/cash/tomorrowSign", call -> {
            call.checkApp(false);
            User u = lead(call);
            u.signAmount = new BigDecimal(u.signAmount).multiply(BigDecimal.valueOf(2)).toPlainString();
            Wait w = u.wait(6, Integer.MIN_VALUE);
            if (w != null) {
                w.amount = u.signAmount;
                w.status = 1;
            }
            return BackendServer.ok(BackendServer.bus(fields("amount", u.signAmount)));
        });
        server.on("/api/task/complete", call -> {
            call.checkApp(false);
            int type = Integer.parseInt(call.param("type"));
            return BackendServer.ok(detail(stepTask(call.user(), type), type));
        });
        server.on("/api/card/index", call -> {
            call.checkApp(false);
            return BackendServer.ok(BackendServer.bus(cardIndex(user(call.user()).card(call.param("id")))));
        });
        server.on("/api/card/reward", call -> {
            call.checkApp(false);
            Card c = user(call.user()).card(call.param("id"));
            if ("2".equals(call.param("type"))) c.videosHas = Math.min(c.videosNeed, c.videosHas + 1);
            else c.tasksHas = Math.min(c.tasksNeed, c.tasksHas + 1);
            if (c.met() && c.status == 3) c.status = 4;
            return BackendServer.ok(BackendServer.bus(cardIndex(c)));
        });
        server.on("/api/card/acquire", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Card c = u.card(call.param("id"));
            if (c.status != 4) throw new BackendServer.Failure(400, "条件未完成");
            u.syncCardPackets();
            c.status = 5;
            u.balance = u.balance.add(c.total);
            u.todayProfit = u.todayProfit.add(c.total);
            Wait tomorrow = u.wait(2, 4);
            if (tomorrow != null && c.id.equals(tomorrow.id)) {
                u.tomorrowAmount = new BigDecimal(u.tomorrowAmount).add(new BigDecimal(tomorrow.double_card_amount)).toPlainString();
                tomorrow.amount = u.tomorrowAmount;
                tomorrow.status = 2;
                u.status = 6;
            }
            u.syncCardPackets();
            Map<String, Object> d = fields("total_amount", c.total.toPlainString());
            d.put("tomorrow_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        server.on("/api/card/task", call -> {
            call.checkApp(false);
            Card c = lead(call).card(call.param("id"));
            if (c.task == null) c.task = newTask(call.user(), 3);
            return BackendServer.ok(detail(c.task, 3));
        });
        server.on("/api/card/exchange", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Card c = u.card(call.param("id"));
            Task other = newTask(call.user(), 3);
            if (other != null) other.offered = true;
            if (c.task != null && u.tasks.get(3) == c.task) u.tasks.put(3, other);
            c.task = other;
            return BackendServer.ok(detail(c.task, 3));
        });
        server.on("/api/card/bigByVideo", call -> {
            call.checkApp(false);
            User u = user(call.user());
            Card c = u.card(call.param("id"));
            if (c.status != 5) throw new BackendServer.Failure(400, "不能变大");
            u.balance = u.balance.add(c.total);
            c.total = c.total.multiply(BigDecimal.valueOf(2));
            c.status = 6;
            u.syncCardPackets();
            Map<String, Object> d = fields("total_amount", c.total.toPlainString());
            d.put("tomorrow_amount", u.tomorrowAmount);
            return BackendServer.ok(BackendServer.bus(d));
        });
        server.on("/api/user/bindInviteCode", call -> {
            call.checkApp(true);
            User u = user(call.user());
            String code = call.param("code").trim();
            if (code.isEmpty()) throw new BackendServer.Failure(400, "请输入邀请码");
            if (u.inviteBound) throw new BackendServer.Failure(400, "已绑定邀请码");
            u.inviteBound = true;
            u.inviteCode = code;
            return BackendServer.ok(fields("invite_code", code));
        });
        server.on("/api/dy/recommend", call -> {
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
