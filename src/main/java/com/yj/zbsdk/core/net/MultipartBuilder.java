/*
 * Wraps OkHttp's multipart builder in form-data mode, so each added file becomes a part named by
 * the caller, carrying the file's own name and a generic binary type.
 */
package com.yj.zbsdk.core.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A multipart/form-data body of files. */
public final class MultipartBuilder {
    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public static MultipartBuilder builder() {
        return new MultipartBuilder();
    }

    public MultipartBuilder addFormDataPart(String name, File file) {
        // The file's bytes are read when the body is written to the connection, not here.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
        return this;
    }

    public MultipartBody build() {
        return builder.build();
    }
}
