package com.yj.zbsdk.core.net.http;

/** A server reply: on success the body (the reply's "data"), else the failure (its "msg"). */
public class HttpResponse<S, F> {
    private final int code;
    private final S body;
    private final F failed;

    public HttpResponse(int code, S body, F failed) {
        this.code = code;
        this.body = body;
        this.failed = failed;
    }

    public boolean isSucceed() {
        return code == 200;
    }

    public int code() {
        return code;
    }

    public S getBody() {
        return body;
    }

    public F failed() {
        return failed;
    }
}
