// Part of the stand-in for the app's task and reward server (see BackendServer), which can't be had.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The reward-account calls of the findyr task screens (CommonService.getToken, getWelfareAdAward). */
public final class TaskRoutes {
    /** Coins one claim of a reward type gives, and how many claims a user has a day; a type not here is not configured. */
    public static final Map<String, Integer> coinsPerClaim = new HashMap<>(Map.of("6", 100));
    public static final Map<String, Integer> claimsPerDay = new HashMap<>(Map.of("6", 3));
    /** Each user's coins, and claims by user, type and day. */
    public static final Map<String, Integer> coins = new HashMap<>();
    public static final Map<String, Integer> claims = new HashMap<>();
    /** The token each user was last given; a claim uses it up. */
    private static final Map<String, String> tokens = new HashMap<>();
    private static int issued;

    private TaskRoutes() {
    }

    static void register(BackendServer server) {
        server.on("/api/welfare/token", call -> {
            call.checkApp(true);
            String token = BackendServer.md5(call.user() + "#" + (++issued));
            tokens.put(call.user(), token);
            return BackendServer.ok(BackendServer.bus(Map.of("token", token)));
        });
        server.on("/api/welfare/adAward", call -> {
            call.checkApp(true);
            String token = tokens.remove(call.user());
            if (token == null) throw new BackendServer.Failure(401, "no token");
            if (!sha256(sha256(token).substring(10, 40)).substring(10, 50).equals(call.param("key"))) {
                throw new BackendServer.Failure(403, "bad key");
            }
            String type = call.param("type");
            Map<String, Object> result = new LinkedHashMap<>();
            int coin = 0;
            int status;
            String day = call.user() + "/" + type + "/" + LocalDate.now();
            if (!claimsPerDay.containsKey(type)) {
                status = -1;
            } else if (claims.getOrDefault(day, 0) >= claimsPerDay.get(type)) {
                status = -3;
            } else {
                claims.merge(day, 1, Integer::sum);
                coin = coinsPerClaim.getOrDefault(type, 0);
                coins.merge(call.user(), coin, Integer::sum);
                status = 1;
            }
            result.put("coin_status", status);
            result.put("coin", coin);
            return BackendServer.ok(BackendServer.bus(result));
        });
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
