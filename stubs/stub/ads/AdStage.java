package stub.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins (Pangle, GDT, Kuaishou, Sigmob, Baidu): nothing is fetched and
 * nothing pays. A request fills when it names a placement; its ads are made from the placement id.
 * Every answer is posted on the main thread, as the SDKs answer.
 */
public final class AdStage {
    /** Ids of the ad view (a tap is a click) and of the close button of a full-screen ad. */
    public static final int AD = 0x0fad0001, CLOSE = 0x0fad0002;
    /** The error an empty placement gets: no ad for it. */
    public static final int NO_FILL = 40004;
    /** The icon of every ad: a 1x1 image, so nothing is fetched. */
    public static final String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStage() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean fills(String placement) {
        return placement != null && !placement.trim().isEmpty();
    }

    /** The title of ad number i of a placement. */
    public static String title(String network, String placement, int i) {
        return network + " ad " + placement + "-" + (i + 1);
    }

    /** The creative of an express or banner ad: its title; a tap is a click. */
    public static TextView creative(Context context, String title, Runnable onClick) {
        TextView v = new TextView(context);
        v.setId(AD);
        v.setText(title);
        v.setBackgroundColor(Color.rgb(255, 236, 179));
        v.setOnClickListener(x -> onClick.run());
        return v;
    }

    /** Runs once, when the view first goes on screen (the SDKs' exposure). */
    public static void onShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * A full-screen ad (interstitial, full-screen or rewarded video) over the activity: a tap on
     * the ad is a click; the close button, or any other way the screen goes, is the close.
     */
    public static Dialog screen(Activity activity, String title, Runnable onClick, Runnable onClose) {
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(activity);
        close.setId(CLOSE);
        close.setText("×");
        close.setGravity(Gravity.END);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(x -> d.dismiss());
        box.addView(close);
        box.addView(creative(activity, title, onClick));
        d.setContentView(box);
        d.setOnDismissListener(x -> onClose.run());
        d.show();
        return d;
    }

    /** An app ad's download after its click: each step posted in turn (progress, finished, installed). */
    public static void download(Runnable... steps) {
        for (Runnable step : steps) MAIN.post(step);
    }
}
