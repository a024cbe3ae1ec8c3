// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The calls of com.zaltavia.module_common.api.CommentApi. */
public final class CommentRoutes {
    /** The comments under each content id (CommentData: nickname, content), oldest first. */
    public static final Map<String, List<Map<String, String>>> comments = new HashMap<>();

    private CommentRoutes() {
    }

    static void register(BackendServer server) {
        server.on("/api/comment/list", call -> {
            call.checkApp(true);
            String contentId = call.param("contentId");
            if (contentId.isEmpty()) throw new BackendServer.Failure(400, "contentId missing");
            return BackendServer.ok(BackendServer.bus(new ArrayList<>(comments.getOrDefault(contentId, List.of()))));
        });
    }
}
