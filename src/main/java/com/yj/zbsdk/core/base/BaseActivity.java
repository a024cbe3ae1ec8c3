/*
 * Base for the SDK's screens: onCreate applies the window options from the overridable flags, sets
 * the layout, then runs initView, initData and initListener in that order. Subclasses can
 * therefore rely on views existing when data loads, and listeners are attached last. Screens
 * register event callbacks by key and result callbacks, and onActivityResult routes each result to
 * them. Permission results are handed to PermissionManager.
 */
package com.yj.zbsdk.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.yj.zbsdk.core.event.EventCallback;
import com.yj.zbsdk.core.event.EventKeys;
import com.yj.zbsdk.core.event.EventType;
import com.yj.zbsdk.core.event.bean.ActivityResultEvent;
import com.yj.zbsdk.core.event.data.SelectedImages;
import com.yj.zbsdk.core.permission.PermissionManager;
import com.yj.zbsdk.core.result.ResultCallback;
import com.yj.zbsdk.core.result.data.ResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's screens: the layout, then the hooks initView, initData, initListener in that order.
 * Activity results reach the screen's registered event callbacks (ACTIVITY_RESULT, SELECTED_IMAGES
 * for the grids' pickers) and result callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Request codes of the pickers whose results come as SELECTED_IMAGES. */
    public static final int PICK_IMAGES = 0x5E1;
    public static final int PICK_FILES = 0x5E2;

    /**
     * Callbacks for each event key, kept in registration order; a key may hold several.
     */
    private final Map<String, List<EventCallback<Object>>> events = new HashMap<>();
    /**
     * Result callbacks grouped by key; onActivityResult calls all of them whatever their key, so
     * the key only groups them.
     */
    private final Map<String, List<ResultCallback<ResultData>>> results = new HashMap<>();

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowTitleBar() {
        return false;
    }

    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The light-status-bar flag gives dark status bar icons, and it is on by default because
        // isDarkStatusBar returns true.
        if (isDarkStatusBar()) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (!isShowTitleBar() && getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    @SuppressWarnings("unchecked")
    public <T> void registerEvent(String key, EventCallback<T> callback) {
        // The unchecked cast lets callbacks of any event type share one list, so a callback
        // registered for the wrong type under a key fails with a ClassCastException when an event
        // is dispatched.
        events.computeIfAbsent(key, k -> new ArrayList<>()).add((EventCallback<Object>) callback);
    }

    public void registerResultCallback(String key, ResultCallback<ResultData> callback) {
        results.computeIfAbsent(key, k -> new ArrayList<>()).add(callback);
    }

    public void unregisterResultCallback(ResultCallback<?> callback) {
        // Removes the callback from the list of every key; lists left empty stay in the map.
        for (List<ResultCallback<ResultData>> list : results.values()) list.remove(callback);
    }

    private void dispatch(String key, Object event) {
        // Iterates a copy so that a callback can register more callbacks while it runs; an unknown
        // key dispatches nothing.
        for (EventCallback<Object> c : new ArrayList<>(events.getOrDefault(key, new ArrayList<>()))) c.call(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data becomes SELECTED_IMAGES and returns here. For
        // example, PICK_IMAGES with RESULT_CANCELED falls through to the ACTIVITY_RESULT listeners
        // and the result callbacks.
        if ((requestCode == PICK_IMAGES || requestCode == PICK_FILES) && resultCode == RESULT_OK && data != null) {
            dispatch(EventType.SELECTED_IMAGES, new SelectedImages(requestCode, data));
            return;
        }
        dispatch(EventKeys.ACTIVITY_RESULT, new ActivityResultEvent(requestCode, resultCode, data));
        for (List<ResultCallback<ResultData>> list : results.values()) {
            // Each callback gets its own ResultData, and copying the list lets a callback
            // unregister itself during the call.
            for (ResultCallback<ResultData> c : new ArrayList<>(list)) c.call(new ResultData(requestCode, resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onResult(requestCode, permissions, grantResults);
    }
}
