package com.zaltavia.frame.api.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** TLS settings for the HTTP client: the platform's defaults. */
public final class SSLContextUtil {
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private SSLContextUtil() {
    }

    /** No own SSL context: null keeps OkHttp's default socket factory and trust. */
    public static SSLContext getDefaultSLLContext() {
        return null;
    }
}
