package com.yj.zbsdk.core.event;

public final class EventKeys {
    /** An activity result ({@link com.yj.zbsdk.core.event.bean.ActivityResultEvent}). */
    public static final String ACTIVITY_RESULT = "ACTIVITY_RESULT";

    private EventKeys() {
    }
}
