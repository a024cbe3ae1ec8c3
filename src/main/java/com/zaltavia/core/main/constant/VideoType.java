package com.zaltavia.core.main.constant;

/** The video layouts a navigation entry's master_id names. */
public enum VideoType {
    VIDEO_FULL_SCREEN_VERTICAL_1(2);

    public final int id;

    VideoType(int id) {
        this.id = id;
    }
}
