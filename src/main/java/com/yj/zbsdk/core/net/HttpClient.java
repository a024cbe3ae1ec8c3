/*
 * Builds GET or POST requests with headers, parameters or a body and enqueues them on one shared
 * OkHttpClient. The callback's start() runs on the calling thread, while onSuccess or onError,
 * followed by finish(), are posted to the main looper. Each reply is parsed as JSON {code, msg,
 * data} into an HttpResponse, and a reply that is not a JSON object is passed on as text with the
 * HTTP status.
 */
package com.yj.zbsdk.core.net;

import android.os.Handler;
import android.os.Looper;

import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The SDK's HTTP client (OkHttp): replies {code, msg, data} reach the callback on the main looper. */
public final class HttpClient {
    /**
     * One client for all requests, so that RequestManager can find calls by tag in its dispatcher.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClient() {
    }

    public static Request get(String url) {
        return new Request("GET", url);
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }

    public static final class Request {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private RequestBody body;
        private String tag;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request header(String name, String value) {
            // A null value becomes an empty string, because OkHttp rejects null header values.
            headers.put(name, value == null ? "" : value);
            return this;
        }

        public Request param(String name, Object value) {
            // String.valueOf turns null into the text "null"; a repeated name keeps only the last
            // value.
            params.put(name, String.valueOf(value));
            return this;
        }

        public Request param(String name, int value) {
            return param(name, (Object) value);
        }

        public Request param(String name, String value) {
            return param(name, (Object) value);
        }

        public Request body(RequestBody body) {
            this.body = body;
            return this;
        }

        /** Names the request for {@link RequestManager#cancel(String)}. */
        public Request tag(String tag) {
            this.tag = tag;
            return this;
        }

        public <T> void enqueue(ResponseCallback2<T> callback) {
            // The tag is attached to the OkHttp request for RequestManager to match; a null tag
            // never matches.
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().tag(tag);
            headers.forEach(b::header);
            if ("GET".equals(method)) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                // GET parameters go into the query string after any that the URL already has; a
                // malformed URL makes HttpUrl.get throw before start() runs.
                params.forEach(u::addQueryParameter);
                b.url(u.build());
            } else {
                RequestBody rb = body;
                // An explicit body takes precedence and the params are then left out of the POST;
                // otherwise the params are form-encoded.
                if (rb == null) {
                    FormBody.Builder form = new FormBody.Builder();
                    params.forEach(form::add);
                    rb = form.build();
                }
                b.url(url).post(rb);
            }
            // start() runs synchronously before the call is queued, so it always comes before the
            // posted callbacks.
            callback.start();
            Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(b.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call reports only finish() and never onError.
                    if (call.isCanceled()) {
                        main.post(callback::finish);
                        return;
                    }
                    main.post(() -> {
                        callback.onError(e);
                        callback.finish();
                    });
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's worker thread because string() blocks.
                    String text = response.body() == null ? "" : response.body().string();
                    HttpResponse<T, String> result;
                    try {
                        JSONObject json = new JSONObject(text);
                        Object data = json.opt("data");
                        // The JSON code is used when present, else the HTTP status, and data
                        // becomes its string form, or empty when it is missing or null. For
                        // example {"code":200,"data":{"a":1}} gives code 200 and body {"a":1}.
                        result = new HttpResponse<>(json.optInt("code", response.code()),
                                (T) (data == null || data == JSONObject.NULL ? "" : data.toString()), json.optString("msg"));
                    } catch (JSONException e) {
                        // Non-JSON text, such as an HTML page with status 502, becomes code 502
                        // with the text as both body and failure message.
                        result = new HttpResponse<>(response.code(), (T) text, text);
                    }
                    HttpResponse<T, String> r = result;
                    main.post(() -> {
                        // Cancellation is checked again on the main thread because a cancel can
                        // land between reading and posting; finish() runs either way.
                        if (!call.isCanceled()) {
                            try {
                                callback.onSuccess(r);
                            } catch (JSONException e) {
                                // A JSONException that the callback throws while parsing the body
                                // is reported through onError.
                                callback.onError(e);
                            }
                        }
                        callback.finish();
                    });
                }
            });
        }
    }
}
