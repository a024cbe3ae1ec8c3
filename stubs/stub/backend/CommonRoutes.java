// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import java.util.HashMap;
import java.util.Map;

/** The calls of com.zaltavia.frame.api.CommonService. */
public final class CommonRoutes {
    /** Each user's push token (or alias) by phone brand, as updatePushToken last sent it. */
    public static final Map<String, Map<String, String>> pushTokens = new HashMap<>();

    private CommonRoutes() {
    }

    static void register(BackendServer server) {
        server.on("/api/push/updateToken", call -> {
            call.checkApp(true);
            String brand = call.param("brand");
            if (brand.isEmpty()) throw new BackendServer.Failure(400, "brand missing");
            pushTokens.computeIfAbsent(call.user(), u -> new HashMap<>()).put(brand, call.param("token"));
            return BackendServer.ok(pushTokens.get(call.user()));
        });
    }
}
