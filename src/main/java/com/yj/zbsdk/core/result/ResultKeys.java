package com.yj.zbsdk.core.result;

public final class ResultKeys {
    /** The CPA task screen's picked screenshots. */
    public static final String ZB_TASK_DETAILS_PICK_IMAGE = "ZB_TASK_DETAILS_PICK_IMAGE";

    private ResultKeys() {
    }
}
