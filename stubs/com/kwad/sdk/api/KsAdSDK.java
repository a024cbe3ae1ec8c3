package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK entry (KsAdSDK): hands out its loader. Nothing is fetched. */
public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
