// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

/** The invitation page that the app shares (R.string.share_url): it names the inviting user. */
public final class ShareRoutes {
    private ShareRoutes() {
    }

    static void register(BackendServer server) {
        server.on("/share", call -> new BackendServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请好友</title></head>"
                + "<body><h1>用户 " + call.query.getOrDefault("user_id", "") + " 邀请你一起做任务赚钱</h1></body></html>"));
    }
}
