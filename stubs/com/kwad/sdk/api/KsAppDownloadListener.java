package com.kwad.sdk.api;

/** Stand-in for Kuaishou's KsAppDownloadListener: the download of an app ad, step by step. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
