package com.kwad.sdk.api;

/** Stand-in for Kuaishou's KsVideoPlayConfig: how a video ad plays (defaults only). */
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
