// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the news and video modules: the server's channels and categories, and the pages
 * of its news and videos by the request's channel or category (all of them for an empty one).
 */
public final class ModulesRoutes {
    private static final String[] AUTHORS = {"新华社", "央视新闻", "科技日报", "体坛周报"};
    private static final long DAY = 86_400_000L;
    /** When the newest item was published (the others one day apart). */
    private static final long NEWEST = 1_700_000_000_000L;

    public static final List<Map<String, Object>> channels = new ArrayList<>();
    /** Each channel's news, newest first; every fifth is an ad's place. */
    public static final Map<String, List<Map<String, Object>>> news = new LinkedHashMap<>();
    public static final List<Map<String, Object>> categories = new ArrayList<>();
    public static final Map<String, List<Map<String, Object>>> videos = new LinkedHashMap<>();

    static {
        String[] names = {"推荐", "热点", "科技", "体育", "娱乐", "财经", "健康"};
        for (int c = 0; c < names.length; c++) {
            String id = "n" + (c + 1);
            channels.add(item("id", id, "name", names[c]));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < 23; i++) {
                Map<String, Object> n = item("id", id + "-" + i, "title", names[c] + "资讯 " + (i + 1), "author", AUTHORS[(c + i) % AUTHORS.length],
                        "readNum", 100 + (c * 31 + i * 17) % 900, "createdAt", NEWEST - i * DAY, "isAd", i % 5 == 4);
                List<String> images = new ArrayList<>();
                for (int k = 0; k < (i % 5 == 1 ? 1 : i % 5 == 2 ? 3 : 0); k++) images.add("http://images.example/news/" + id + "-" + i + "-" + k + ".png");
                if (!images.isEmpty()) n.put("extra", images);
                list.add(n);
            }
            news.put(id, list);
        }
        String[] kinds = {"搞笑", "美食", "旅行", "音乐", "萌宠"};
        for (int c = 0; c < kinds.length; c++) {
            String id = "v" + (c + 1);
            categories.add(item("id", id, "name", kinds[c]));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                list.add(item("id", id + "-" + i, "title", kinds[c] + "视频 " + (i + 1), "cover", "http://images.example/video/" + id + "-" + i + ".png",
                        "author", AUTHORS[(c + i) % AUTHORS.length], "playNum", 1000 + (c * 97 + i * 53) % 9000));
            }
            videos.put(id, list);
        }
    }

    private ModulesRoutes() {
    }

    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** Page (from 1) of size of the lists under key, or of all of them for an empty key. */
    private static List<Map<String, Object>> page(Map<String, List<Map<String, Object>>> lists, String key, BackendServer.Call call) throws BackendServer.Failure {
        List<Map<String, Object>> all = new ArrayList<>();
        if (key.isEmpty()) lists.values().forEach(all::addAll);
        else if (lists.containsKey(key)) all = lists.get(key);
        else throw new BackendServer.Failure(404, "no such list: " + key);
        int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("size"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static void register(BackendServer server) {
        server.on("/api/news/channels", call -> {
            call.checkApp(true);
            return BackendServer.ok(BackendServer.bus(channels));
        });
        server.on("/api/news/list", call -> {
            call.checkApp(true);
            return BackendServer.ok(BackendServer.bus(page(news, call.param("channelId"), call)));
        });
        server.on("/api/video/categories", call -> {
            call.checkApp(true);
            return BackendServer.ok(BackendServer.bus(categories));
        });
        server.on("/api/video/list", call -> {
            call.checkApp(true);
            return BackendServer.ok(BackendServer.bus(page(videos, call.param("categoryId"), call)));
        });
    }
}
