package com.yj.zbsdk.core.net.http;

import android.content.Context;

import com.yj.zbsdk.core.dialog.WaitingDialog;

import org.json.JSONException;

/** A request's outcome, on the main looper. With a message, a waiting dialog shows meanwhile. */
public abstract class ResponseCallback2<T> {
    private WaitingDialog loading;

    public ResponseCallback2() {
    }

    public ResponseCallback2(Context context, String loadingMsg) {
        loading = WaitingDialog.builder(context).setMessage(loadingMsg);
    }

    public abstract void onSuccess(HttpResponse<T, String> response) throws JSONException;

    public void onError(Exception e) {
    }

    /** Called last, whatever the outcome. */
    public void onFinish() {
    }

    public final void start() {
        if (loading != null) loading.show();
    }

    public final void finish() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        onFinish();
    }
}
