/*
 * Collects the picked URIs from a result intent, and multi-select ClipData takes precedence over
 * the single data URI.
 */
package com.yj.zbsdk.core.event.data;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** What a picker returned for the grid that asked (its request code). */
public class SelectedImages {
    private final int requestCode;
    private final List<Uri> uris = new ArrayList<>();

    public SelectedImages(int requestCode, Intent data) {
        this.requestCode = requestCode;
        // With neither ClipData nor data the list stays empty; the intent itself must be non-null,
        // which BaseActivity checks before building this.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
    }

    public int getRequestCode() { return requestCode; }
    public List<Uri> getUris() { return uris; }
}
