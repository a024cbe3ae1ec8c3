/*
 * Fetches task lists with the saved token and hands them to a callback as a typed list. The two
 * public methods differ only in the request they build. load adds the authorization header, sends
 * the request, parses the body with Gson into an array of the caller's element type, and wraps
 * that array with Arrays.asList.
 */
package com.yj.zbsdk.module.presenter;

import com.google.gson.Gson;
import com.yj.zbsdk.ApiConfig;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.MessageUtils;

import java.util.Arrays;
import java.util.List;

/** The task lists of the task hall (tasks of a kind) and of the user's collection. */
public class TaskListPresenter {
    public interface ListCallback<T> {
        void onList(List<T> tasks);
    }

    /** The hall's tasks of kind ("2" aso, "3" cpa) as rows of type. */
    public <T> void loadTasks(String kind, Class<T[]> type, ListCallback<T> callback) {
        load(HttpClient.get(ApiConfig.getTaskListUrl()).param("kind", kind), type, callback);
    }

    public <T> void loadCollected(Class<T[]> type, ListCallback<T> callback) {
        load(HttpClient.get(ApiConfig.getCollectedTasksUrl()), type, callback);
    }

    private <T> void load(HttpClient.Request request, Class<T[]> type, ListCallback<T> callback) {
        request.header("authorization", ConfigManager.getInstance().getToken()).enqueue(new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse<String, String> r) {
                // The list is a fixed-size view of the parsed array, so callers can't add or
                // remove rows. On a failed reply or an error, only a message is shown and the
                // callback is never called.
                if (r.isSucceed()) callback.onList(Arrays.asList(new Gson().fromJson(r.getBody(), type)));
                else MessageUtils.show(r.failed());
            }

            @Override
            public void onError(Exception e) {
                MessageUtils.show("失败，请重试");
            }
        });
    }
}
