package stub.backend;

/** The calls of com.zaltavia.frame.api.CommonService. */
final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(BackendServer server) {
    }
}
