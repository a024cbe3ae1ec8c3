/*
 * Submits an appeal for one user task. The caller's JSON gets this presenter's user task id added,
 * and the result is posted to the appeal URL with the saved token. Each path ends in exactly one
 * callback call. onSuccess runs only when the server reports success. onFailure runs on unparsable
 * JSON, on a failed reply (after showing its message) and on a network error.
 */
package com.yj.zbsdk.module.presenter;

import android.content.Context;

import com.yj.zbsdk.ApiConfig;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.JsonBody;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends a manual appeal of a user task (its reason, pictures and file). */
public class ArtificialPresenter {
    private final Context context;
    private final String userTaskId;

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public ArtificialPresenter(Context context, String userTaskId) {
        this.context = context;
        this.userTaskId = userTaskId;
    }

    public void submit(String json, Callback callback) {
        String body;
        try {
            // A null id is sent as an empty string, and any user_task_id already in the JSON is
            // overwritten. If json is not a JSON object, nothing is sent.
            body = new JSONObject(json).put("user_task_id", userTaskId == null ? "" : userTaskId).toString();
        } catch (JSONException e) {
            callback.onFailure();
            return;
        }
        HttpClient.post(ApiConfig.getAppealUrl()).header("authorization", ConfigManager.getInstance().getToken())
                .body(new JsonBody(body))
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        if (r.isSucceed()) {
                            callback.onSuccess();
                        } else {
                            // The server's own failure text is shown before the caller hears of
                            // the failure.
                            MessageUtils.show(r.failed());
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        MessageUtils.show("失败，请重试");
                        callback.onFailure();
                    }
                });
    }
}
