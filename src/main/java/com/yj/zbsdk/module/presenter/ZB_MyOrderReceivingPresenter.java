/*
 * Handles the server calls for the my-orders screens, both with the saved token. loadTasks lists
 * the user's tasks of the chosen kinds, and giveUp gives one task up. giveUp builds its response
 * callback with the context and a waiting text and calls onFinish only on success. loadTasks
 * parses a successful reply into ZbMyTaskData rows.
 */
package com.yj.zbsdk.module.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.yj.zbsdk.ApiConfig;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.MessageUtils;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData;

import java.util.Arrays;
import java.util.List;

/** The user's tasks: list them, give one up. */
public class ZB_MyOrderReceivingPresenter {
    /**
     * Used only by giveUp's response callback.
     */
    private final Context context;

    /** A task call ended well. */
    public interface TaskFinishCallback {
        void onFinish();
    }

    public interface TaskListCallback {
        void onTasks(List<ZbMyTaskData> tasks);
    }

    public ZB_MyOrderReceivingPresenter(Context context) {
        this.context = context;
    }

    /** Gives up the user task id; the server frees it. */
    public void giveUp(String id, TaskFinishCallback callback) {
        HttpClient.post(ApiConfig.getGiveUpUrl()).header("authorization", ConfigManager.getInstance().getToken())
                .param("user_task_id", id)
                .enqueue(new ResponseCallback2<String>(context, "提交中，请稍候...") {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        // The callback fires only on success. A failed reply or a network error
                        // shows a message, and the caller is not told.
                        if (r.isSucceed()) callback.onFinish();
                        else MessageUtils.show(r.failed());
                    }

                    @Override
                    public void onError(Exception e) {
                        MessageUtils.show("失败，请重试");
                    }
                });
    }

    /** The user's tasks of the given kinds (e.g. "1,2"), newest first. */
    public void loadTasks(String kinds, TaskListCallback callback) {
        HttpClient.get(ApiConfig.getMyTasksUrl()).header("authorization", ConfigManager.getInstance().getToken())
                .param("kinds", kinds)
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        // A failed reply and a network error both end here without a message or a
                        // callback, so a caller waiting on onTasks hears nothing.
                        if (r.isSucceed()) callback.onTasks(Arrays.asList(new Gson().fromJson(r.getBody(), ZbMyTaskData[].class)));
                    }
                });
    }
}
