/*
 * Carries a request code, a result code and an Intent, all stored by the ActivityResultEvent
 * constructor.
 */
package com.yj.zbsdk.core.result.data;

import android.content.Intent;

import com.yj.zbsdk.core.event.bean.ActivityResultEvent;

/** The same as {@link ActivityResultEvent}. */
public class ResultData extends ActivityResultEvent {
    public ResultData(int requestCode, int resultCode, Intent data) {
        super(requestCode, resultCode, data);
    }
}
