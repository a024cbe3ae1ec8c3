/*
 * Entry point of the task SDK for the host app. One shared instance holds the host's banner loader
 * and task listeners. Every screen it opens is started from ActivityNavigator's current context
 * with the extras id, source, type and price. Detail requests carry the token from ConfigManager
 * in the authorization header and run asynchronously, and a network error only shows a retry
 * message. openTaskDetails asks the server for the task's kind before choosing a screen, while CPA
 * details go to the CPA screen already showing that id.
 */
package com.yj.zbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.yj.zbsdk.core.app.ActivityNavigator;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.core.utils.JsonUtils;
import com.yj.zbsdk.core.utils.MessageUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsData;
import com.yj.zbsdk.data.cpa_taskdetails.CpaTaskDetailsInfo;
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity;
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity;
import com.yj.zbsdk.module.cpa.TaskDetailsCallback;

import java.util.List;

/**
 * The task SDK's entry: the host calls init() once, then opens task screens. openAsoTaskDetails
 * opens the ASO screen (search, install, use, screenshots), openCpaTaskDetails the CPA screen
 * (download, act, answer); openTaskDetails opens the screen of the task's own kind. Screens load their task
 * through loadAsoTaskDetails / getCpaTaskDetails.
 */
public final class TaskDetailsApi {
    /**
     * Eager singleton: the listener fields below live as long as the process and stay null until
     * the host sets them.
     */
    private static final TaskDetailsApi INSTANCE = new TaskDetailsApi();

    private BannerLoader bannerLoader;
    private TaskCloseListener taskCloseListener;
    private TaskFinishListener taskFinishListener;
    private TaskStateListener taskStateListener;

    public interface BannerLoader {
        void showBanner(ViewGroup container);
    }

    /** The ASO screen closed; submitted: the user tried to submit or apply. */
    public interface TaskCloseListener {
        void onTaskClosed(boolean submitted);
    }

    public interface TaskFinishListener {
        void onFinish(boolean submitted);
    }

    public interface TaskStateListener {
        void refresh(boolean changed);
    }

    public interface AsoDetailsListener {
        /** null: the task is gone. */
        void onAsoTaskDetails(AsoTaskDetailsData data);
    }

    public interface DetailsCallback {
        void onDetails(CpaTaskDetailsData data);
    }

    public interface TaskDetailsListener {
        void onTaskDetails(CpaTaskDetailsInfo info);
    }

    public static TaskDetailsApi getInstance() {
        return INSTANCE;
    }

    /** Called by the host application once: tracks its activities for the SDK's screens. */
    public static void init(Application app) {
        ActivityNavigator.init(app);
        // The device id is generated only when the stored one is empty, so a repeated init keeps
        // the earlier id. getDeviceId must return non-null here, since isEmpty is called on its
        // result.
        if (ConfigManager.getInstance().getDeviceId().isEmpty()) ConfigManager.getInstance().setDeviceId(DeviceUtils.getDeviceId());
    }

    public BannerLoader getBannerLoader() { return bannerLoader; }
    public void setBannerLoader(BannerLoader l) { bannerLoader = l; }
    public TaskCloseListener getTaskCloseListener() { return taskCloseListener; }
    public void setTaskCloseListener(TaskCloseListener l) { taskCloseListener = l; }
    public TaskFinishListener getTaskFinishListener() { return taskFinishListener; }
    public void setTaskFinishListener(TaskFinishListener l) { taskFinishListener = l; }
    public TaskStateListener getTaskStateListener() { return taskStateListener; }
    public void setTaskStateListener(TaskStateListener l) { taskStateListener = l; }

    private void open(Class<?> screen, String id, int source, int type, String price) {
        Context c = ActivityNavigator.context();
        Intent intent = new Intent(c, screen).putExtra("id", id).putExtra("source", source)
                .putExtra("type", type).putExtra("price", price);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as the application, while an Activity context keeps the new screen in its own task.
        if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /** Opens task id (of the SDK server's catalogue) on the screen of its kind, which the server names. */
    public void openTaskDetails(String id, int source, int type, String price) {
        // The id is appended to the release URL's trailing id= query, so id 42 gives
        // .../task/detail?id=42.
        HttpClient.get(ApiConfig.getReleaseApiUrl() + id).header("authorization", ConfigManager.getInstance().getToken())
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        if (!r.isSucceed()) {
                            // A non-success response shows the response's failure text and opens
                            // no screen.
                            MessageUtils.show(r.failed());
                            return;
                        }
                        // Only kind "3" opens the CPA screen, and any other value or a missing
                        // kind falls back to the ASO screen.
                        boolean cpa = "3".equals(JsonUtils.getString(r.getBody(), "kind"));
                        open(cpa ? CPA_TaskDetailsActivity.class : ASO_TaskDetailsActivity.class, id, source, type, price);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a network error the user sees a fixed retry message and no screen is
                        // opened.
                        MessageUtils.show("失败，请重试");
                    }
                });
    }

    public void openAsoTaskDetails(String id, int source, int type, String price) {
        open(ASO_TaskDetailsActivity.class, id, source, type, price);
    }

    public void openCpaTaskDetails(String id, int source, int type, String price) {
        open(CPA_TaskDetailsActivity.class, id, source, type, price);
    }

    /** Continues the user's task in progress (doingId) on the CPA screen. */
    public void submit(String doingId, int source, String userId, String sessionId) {
        // Opens the CPA screen with type 0 and price "0"; userId and sessionId are not passed on.
        openCpaTaskDetails(doingId, source, 0, "0");
    }

    /** Opens the SDK's own page: the user's tasks. */
    public void open() {
        // Starts the my-orders screen with no extras.
        com.yj.zbsdk.core.app.ActivityNavigator.start(com.yj.zbsdk.module.zb.ZB_MyOrderActivity.class, null);
    }

    public void loadAsoTaskDetails(String id, boolean refreshing, int source, int type, String price, AsoDetailsListener listener) {
        // The tag names the request, refresh is sent as 1 or 0, and a null price is sent as an
        // empty string.
        HttpClient.get(ApiConfig.getAsoTaskDetailsUrl()).tag("GET_ASO_TASK_DETAILS")
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("id", id).param("refresh", refreshing ? 1 : 0).param("source", source).param("type", type)
                .param("price", price == null ? "" : price)
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        // A non-success response reaches the listener as null; otherwise the body
                        // is parsed with a new Gson into AsoTaskDetailsData.
                        listener.onAsoTaskDetails(r.isSucceed() ? new Gson().fromJson(r.getBody(), AsoTaskDetailsData.class) : null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a network error the listener is never called, so a caller waiting on
                        // it gets no result.
                        MessageUtils.show("失败，请重试");
                    }
                });
    }

    /** The details reach the open CPA screen of task id (TaskDetailsCallback), then callback. */
    public void getCpaTaskDetails(String id, int source, int type, String price, DetailsCallback callback) {
        HttpClient.get(ApiConfig.getCpaTaskDetailsUrl()).tag("GET_CPA_TASK_DETAILS")
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("id", id).param("source", source).param("type", type).param("price", price == null ? "" : price)
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        // info is null when the response did not succeed, and it is still
                        // delivered to a matching screen below.
                        CpaTaskDetailsInfo info = r.isSucceed()
                                ? new CpaTaskDetailsInfo(new Gson().fromJson(r.getBody(), CpaTaskDetailsData.class)) : null;
                        CPA_TaskDetailsActivity screen = null;
                        // Scans the tracked activities for a running CPA screen whose id extra
                        // equals the requested id. A missing extra counts as "0", and when several
                        // screens match, the last one in the list wins.
                        List<Activity> open = ActivityNavigator.getActivities();
                        for (Activity a : open) {
                            String shown = a.getIntent().getStringExtra("id");
                            // id must be non-null here, since equals is called on it.
                            if (a instanceof CPA_TaskDetailsActivity && !a.isFinishing() && id.equals(shown == null ? "0" : shown)) {
                                screen = (CPA_TaskDetailsActivity) a;
                            }
                        }
                        // With no matching screen the response is dropped and callback is never
                        // called.
                        if (screen == null) return;
                        new TaskDetailsCallback(screen).onTaskDetails(info);
                        // callback runs only after the screen was updated, and only with parsed
                        // data.
                        if (info != null) callback.onDetails(info.cpaTaskDetailsData);
                    }

                    @Override
                    public void onError(Exception e) {
                        MessageUtils.show("失败，请重试");
                    }
                });
    }
}
