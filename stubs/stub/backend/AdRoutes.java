// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import java.util.HashMap;
import java.util.Map;

/** The ad stat call of com.zaltavia.frame.common.stat.AdStatReporter. */
public final class AdRoutes {
    /** How many times each user reported each ad id with each code ("adId/code"). */
    public static final Map<String, Map<String, Integer>> reports = new HashMap<>();

    private AdRoutes() {
    }

    /** The count of reports of ad id adId with code by any user. */
    public static synchronized int count(String adId, int code) {
        int n = 0;
        for (Map<String, Integer> byAd : reports.values()) n += byAd.getOrDefault(adId + "/" + code, 0);
        return n;
    }

    static void register(BackendServer server) {
        server.on("/api/ad/report", call -> {
            call.checkApp(false);
            String adId = call.param("ad_id");
            if (adId.isEmpty()) throw new BackendServer.Failure(400, "ad_id missing");
            synchronized (AdRoutes.class) {
                Map<String, Integer> byAd = reports.computeIfAbsent(call.user(), u -> new HashMap<>());
                return BackendServer.ok(byAd.merge(adId + "/" + call.param("code"), 1, Integer::sum));
            }
        });
    }
}
