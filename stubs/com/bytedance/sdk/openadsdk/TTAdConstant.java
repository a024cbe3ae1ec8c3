package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's TTAdConstant: the scenes a video is shown in. */
public final class TTAdConstant {
    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
