/*
 * Toggles a task's collected state on the server and mirrors the server's answer on both the task
 * object and a button. The request asks for the opposite of the current is_collect (1 to collect,
 * 0 to remove). The local flag changes only after a successful reply.
 */
package com.yj.zbsdk.module.presenter;

import android.view.View;
import android.widget.TextView;

import com.yj.zbsdk.ApiConfig;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.JsonUtils;
import com.yj.zbsdk.core.utils.MessageUtils;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

/** Collects a task, or takes it out of the collection; the button shows the state. */
public class FavoritePresenter {
    public void toggleCollect(AsoTaskDetailsData data, View button) {
        HttpClient.post(ApiConfig.getCollectUrl()).header("authorization", ConfigManager.getInstance().getToken())
                .param("id", data.id).param("collect", data.is_collect ? 0 : 1)
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> r) {
                        if (!r.isSucceed()) {
                            MessageUtils.show(r.failed());
                            return;
                        }
                        // The flag comes from the is_collect field of the reply, not from what was
                        // asked. Any value other than "1", including null, reads as not collected.
                        data.is_collect = "1".equals(JsonUtils.getString(r.getBody(), "is_collect"));
                        show(data, button);
                        MessageUtils.show(data.is_collect ? "收藏成功" : "已取消收藏");
                    }
                });
    }

    /** The button's look for the task's state. */
    public static void show(AsoTaskDetailsData data, View button) {
        button.setSelected(data.is_collect);
        // Only a TextView has its text changed; any other view shows the state through setSelected
        // alone.
        if (button instanceof TextView) ((TextView) button).setText(data.is_collect ? "已收藏" : "收藏");
    }
}
