package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's TTImage: an image of an ad, by its url. */
public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
