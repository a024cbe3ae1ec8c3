/*
 * Sends a fixed JSON string as a UTF-8 request body with content type application/json; the text
 * is written as given.
 */
package com.yj.zbsdk.core.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A request body of JSON text. */
public class JsonBody extends RequestBody {
    private final String json;

    public JsonBody(String json) {
        this.json = json;
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("application/json; charset=utf-8");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(json);
    }
}
