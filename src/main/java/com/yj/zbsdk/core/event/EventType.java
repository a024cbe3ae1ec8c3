package com.yj.zbsdk.core.event;

public final class EventType {
    /** Pictures or files picked for a grid ({@link com.yj.zbsdk.core.event.data.SelectedImages}). */
    public static final String SELECTED_IMAGES = "SELECTED_IMAGES";

    private EventType() {
    }
}
