package stub.push;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** What the vendor push stand-ins share: the id a vendor's push service gives this app on this device. */
public final class PushIds {
    private PushIds() {
    }

    /** The same vendor, app id and device always get the same id, as a push service hands back an install's token. */
    public static String of(Context context, String vendor, String appId) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String key = vendor + "|" + appId + "|" + context.getPackageName() + "|" + device;
        return vendor + "-" + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
